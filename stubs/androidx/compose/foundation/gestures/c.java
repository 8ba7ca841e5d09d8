// Stand-in for a compose foundation gestures state under its R8-renamed name (c): a holds the state read by its saver.
package androidx.compose.foundation.gestures;

public final class c {
    public interface Value {
        Object getValue();
    }

    public final Value a;

    public c(Value a) {
        this.a = a;
    }
}
