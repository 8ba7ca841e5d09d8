// Stand-in for Guava's FutureCallback under a renamed interface (futures.FutureListener; no artifact holds it).
package futures;

public interface FutureListener {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
