// Stand-in for the datatransport runtime's event store factory under a renamed class (store.StoreFactory; no artifact holds it).
package store;

public class StoreFactory {
    public final Object source;
    public final int kind;

    public StoreFactory(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
