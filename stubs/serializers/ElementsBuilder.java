// Stand-in for an R8-merged descriptor element builder under a renamed package (serializers; no artifact holds it): its kind and owner.
package serializers;

public final class ElementsBuilder {
    public final Object owner;
    public final int kind;

    public ElementsBuilder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
