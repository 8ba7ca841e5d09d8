// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer under its R8-renamed name (k_2): a sets the value, b the failure of the served completer.
package androidx.concurrent.futures;

public class k_2 {
    public final CallbackToFutureAdapter.Completer<Object> c;

    public k_2(CallbackToFutureAdapter.Completer<Object> completer) {
        this.c = completer;
    }

    public boolean a(Object value) {
        return c.set(value);
    }

    public boolean b(Throwable failure) {
        return c.setException(failure);
    }
}
