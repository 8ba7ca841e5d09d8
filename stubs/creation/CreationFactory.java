// Stand-in for a Dagger factory of the datatransport runtime under a renamed class (creation.CreationFactory; no artifact holds it).
package creation;

public class CreationFactory {
    public final Object source;
    public final int kind;

    public CreationFactory(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
