// Stand-in for an R8-merged compose disposable-effect result (androidx.compose.ui.platform.a0_2; no artifact holds this name): made with its kind and the two values it releases.
package androidx.compose.ui.platform;

public final class a0_2 {
    public a0_2(int kind, Object first, Object second) {
    }
}
