// Stand-in for a renamed provider interface (inject.InstanceFactory; no artifact holds it): get gives an instance.
package inject;

public interface InstanceFactory {
    Object get();
}
