package app.session;

import java.util.function.Supplier;

/** Holds a lazily made delegate: ensureLoaded makes it once from the factory. */
public final class ShareContextHolder {
    private final Supplier<Object> factory;
    public Object delegate;

    public ShareContextHolder(Supplier<Object> factory) {
        this.factory = factory;
    }

    public synchronized void ensureLoaded() {
        if (delegate == null) {
            delegate = factory.get();
        }
    }
}
