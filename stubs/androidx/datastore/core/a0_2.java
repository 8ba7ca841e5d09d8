// Stand-in for datastore's Final state under its R8-renamed name (a0_2; datastore is not served): b the failure that closed the store.
package androidx.datastore.core;

public final class a0_2 extends B0_2 {
    public final Throwable b;

    public a0_2(Throwable failure) {
        super(Integer.MAX_VALUE);
        this.b = failure;
    }
}
