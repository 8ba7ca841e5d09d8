// Stand-in for a compose foundation gestures state under its R8-renamed name (c): a holds the state read by its saver; c the draggable state (f its offset), d the target value, e the anchors.
package androidx.compose.foundation.gestures;

public final class c {
    public interface Value {
        Object getValue();
    }

    public final Value a;
    public State c;
    public Value d;
    public Value e;

    public interface State {
        float f();
    }

    public c(Value a) {
        this.a = a;
    }
}
