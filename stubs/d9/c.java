// Stand-in for an R8-renamed coroutine element (d9.c; no artifact holds it) that a job lambda is made with.
package d9;

public interface c {
}
