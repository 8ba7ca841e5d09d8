package app.collections;

/** A double-ended queue (Kotlin's ArrayDeque under the name the callers use). */
public class BundleDequeue extends java.util.ArrayDeque<Object> {
    public BundleDequeue() {
    }

    public BundleDequeue(int capacity) {
        super(capacity);
    }
}
