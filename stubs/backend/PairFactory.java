// Stand-in for a Dagger factory of the datatransport runtime under a renamed class (backend.PairFactory; no artifact holds it): made with its kind and two providers.
package backend;

public class PairFactory {
    public PairFactory(int kind, Object first, Object second) {
    }
}
