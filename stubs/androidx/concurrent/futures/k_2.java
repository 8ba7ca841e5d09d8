<<<<<<< HEAD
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
=======
// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer under its R8-renamed name (k_2; the served artifact has no such name): a sets the value, b the failure of its future.
package androidx.concurrent.futures;

public class k_2 {
    public final ResolvableFuture<Object> future = ResolvableFuture.create();

    public boolean a(Object value) {
        return future.set(value);
    }

    public boolean b(Throwable failure) {
        return future.setException(failure);
>>>>>>> dispatch3
    }
}
