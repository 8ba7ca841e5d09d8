package app.resources;

import app.factory.ResourceOwner;

/** A resource that is closed once; closed tells whether it was. */
public class ManagedResource implements ResourceOwner, AutoCloseable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
    }
}
