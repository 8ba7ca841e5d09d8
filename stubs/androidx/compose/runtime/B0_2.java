// Stand-in for compose runtime's Recomposer under its R8-renamed name (B0_2; no artifact holds this name): c_2 its lock, e its close cause, u its state holder (i sets the state).
package androidx.compose.runtime;

public abstract class B0_2 {
    public final Object c_2 = new Object();
    public Throwable e;
    public State u;

    public interface State {
        void i(Object state);
    }
}
