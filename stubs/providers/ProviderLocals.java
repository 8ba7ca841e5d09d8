// Stand-in for a compose composition-local holder under a renamed package (providers; no artifact holds it): reading local initialises it.
package providers;

public final class ProviderLocals {
    public static final Object local = new Object();
}
