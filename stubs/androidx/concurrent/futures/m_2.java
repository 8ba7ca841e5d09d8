// Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver under its R8-renamed name (m_2): j attaches the completer and gives a label.
package androidx.concurrent.futures;

public interface m_2 {
    Object j(k_2 completer);
}
