// Stand-in for datastore's ReadException state under its R8-renamed name (o0_2; datastore is not served): the state after a read failure.
package androidx.datastore.core;

public final class o0_2 extends B0_2 {
    public o0_2(Throwable failure, int version) {
        super(version);
    }
}
