// Stand-in for a Dagger/javax Provider under a renamed interface (provide.ValueFactory; no artifact holds it).
package provide;

public interface ValueFactory {
    Object get();
}
