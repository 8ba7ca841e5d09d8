// Stand-in for a compose composition-local holder under a renamed package (statemap; no artifact holds it): reading local initialises it.
package statemap;

public final class StateMapLocals {
    public static final Object local = new Object();
}
