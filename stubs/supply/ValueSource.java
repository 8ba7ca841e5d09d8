// Stand-in for a javax Provider under a renamed interface (supply.ValueSource; no artifact holds it).
package supply;

public interface ValueSource {
    Object get();
}
