// Stand-in for datastore's Final state under its R8-renamed name (a0_2; datastore is not served): the state after a failure closed the store.
package androidx.datastore.core;

public final class a0_2 extends B0_2 {
    public a0_2(Throwable failure) {
        super(Integer.MAX_VALUE);
    }
}
