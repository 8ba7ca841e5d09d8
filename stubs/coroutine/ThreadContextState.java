// Stand-in for kotlinx.coroutines' internal ThreadState under its R8-renamed name (coroutine.ThreadContextState): the fold state of thread context elements.
package coroutine;

public final class ThreadContextState {
}
