package app.concurrent;

/**
 * A gate opened when remaining arrivals reach zero; too many arrivals record failure, and
 * cancelled makes it ignore arrivals. complete opens it and wakes the waiters on lock.
 */
public final class CountDownGate {
    public final Object lock = new Object();
    public long remaining;
    public boolean cancelled;
    public boolean completed;
    public Throwable failure;

    public CountDownGate(long remaining) {
        this.remaining = remaining;
    }

    public void complete() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }
}
