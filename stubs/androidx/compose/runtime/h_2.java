// Stand-in for compose runtime's mutableStateOf under its R8-renamed name (h_2.o; no artifact holds it): a state whose value nothing reads here.
package androidx.compose.runtime;

public class h_2 {
    public h_2(Object a) {
    }

    public static h_2 o(Object value) {
        return new h_2(value);
    }
}
