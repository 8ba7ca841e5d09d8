// Stand-in for datastore's State under its R8-renamed name (B0_2; datastore is not served): a is the version.
package androidx.datastore.core;

public abstract class B0_2 {
    public final int a;

    protected B0_2(int version) {
        this.a = version;
    }
}
