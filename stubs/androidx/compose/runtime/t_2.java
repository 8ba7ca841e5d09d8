// Stand-in for compose runtime's R8-renamed composition (androidx.compose.runtime.t_2; no artifact holds this name): w records a read value, c a written one.
package androidx.compose.runtime;

public interface t_2 {
    void w(Object value);

    void c(Object value);
}
