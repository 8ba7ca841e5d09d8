// Stand-in for a compose composition-local holder under a renamed package (locals; no artifact holds it): reading local initialises it.
package locals;

public final class LocalDeclarations {
    public static final Object local = new Object();
}
