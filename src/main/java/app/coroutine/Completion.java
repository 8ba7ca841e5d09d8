package app.coroutine;

/** The continuation a started coroutine completes (Kotlin's Continuation). */
public interface Completion extends kotlin.coroutines.Continuation {
}
