// Stand-in for datastore's UnInitialized state under its R8-renamed name (E0_2; datastore is not served): b the instance.
package androidx.datastore.core;

public final class E0_2 extends B0_2 {
    public static final E0_2 b = new E0_2();

    private E0_2() {
        super(-1);
    }
}
