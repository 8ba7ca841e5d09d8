// Stand-in for an R8-merged lambda under a renamed package (suppliers.DescriptorSupplier; no artifact holds it) that gives the descriptor of one JSON element serializer; a is its kind.
package suppliers;

public final class DescriptorSupplier {
    public final int a;

    public DescriptorSupplier(int kind) {
        this.a = kind;
    }
}
