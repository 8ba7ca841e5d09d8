// Stand-in for an R8-renamed coroutine job (d9.d_2; no artifact holds it): f cancels it with a cause.
package d9;

public interface d_2 {
    void f(Object cause);
}
