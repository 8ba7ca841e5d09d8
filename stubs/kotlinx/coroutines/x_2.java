// Stand-in for an R8-renamed coroutines type (kotlinx.coroutines.x_2; no artifact holds this name); callers only test for it.
package kotlinx.coroutines;

public interface x_2 {
}
