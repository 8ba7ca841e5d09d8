// Stand-in for datastore's Data state under its R8-renamed name (d_2; datastore is not served): the state of a value read at version a.
package androidx.datastore.core;

public final class d_2 extends B0_2 {
    public d_2(Object value, int version) {
        super(version);
    }
}
