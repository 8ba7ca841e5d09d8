// Stand-in for an R8-merged compose lambda (androidx.compose.foundation.lazy.grid.f_2; no artifact holds this name) built with its kind, here a navigation builder option.
package androidx.compose.foundation.lazy.grid;

public final class f_2 {
    public f_2(int kind) {
    }
}
