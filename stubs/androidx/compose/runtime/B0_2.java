// Stand-in for compose runtime's Recomposer under its R8-renamed name (B0_2; no artifact holds this name): c_2 its lock, d its effect job, e its close cause, r its runner job, u its state holder (i sets the state).
package androidx.compose.runtime;

public abstract class B0_2 {
    public final Object c_2 = new Object();
    public Job d;
    public Throwable e;
    public Object r;
    public State u;

    public interface Job {
        void a(java.util.concurrent.CancellationException cause);

        void k(kotlin.jvm.functions.Function1<Object, Object> handler);
    }

    public interface State {
        void i(Object state);
    }
}
