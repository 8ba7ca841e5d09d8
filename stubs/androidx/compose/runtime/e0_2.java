// Stand-in for compose runtime's mutable int state under its R8-renamed name (e0_2; no artifact holds it): g reads the value.
package androidx.compose.runtime;

public class e0_2 {
    public int value;

    public e0_2(int value) {
        this.value = value;
    }

    public int g() {
        return value;
    }
}
