// Stand-in for two R8-renamed library default providers (suppliers.Suppliers; no artifact holds them, and nothing here builds their kinds): each refuses the call.
package suppliers;

public final class Suppliers {
    public static Object provide() {
        throw new UnsupportedOperationException("Suppliers.provide");
    }

    public static Object provideAlternate() {
        throw new UnsupportedOperationException("Suppliers.provideAlternate");
    }
}
