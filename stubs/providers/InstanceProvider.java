// Stand-in for a renamed provider interface (providers.InstanceProvider; no artifact holds it): get gives an instance.
package providers;

public interface InstanceProvider {
    Object get();
}
