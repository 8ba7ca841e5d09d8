// Stand-in for datastore's ReadException state under its R8-renamed name (o0_2; datastore is not served): b the read failure.
package androidx.datastore.core;

public final class o0_2 extends B0_2 {
    public final Throwable b;

    public o0_2(Throwable failure, int version) {
        super(version);
        this.b = failure;
    }
}
