// Stand-in for a renamed provider interface (inject.ValueProvider; no artifact holds it): get gives an instance.
package inject;

public interface ValueProvider {
    Object get();
}
