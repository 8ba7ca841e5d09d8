// Stand-in for a Dagger factory of the datatransport runtime under a renamed class (backend.PairFactory; no artifact holds it): kind and its two providers.
package backend;

public class PairFactory {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairFactory(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
