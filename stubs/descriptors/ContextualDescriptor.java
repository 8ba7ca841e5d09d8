// Stand-in for kotlinx.serialization's contextual descriptor under a renamed package (descriptors; no artifact holds it): a descriptor with the class it stands for.
package descriptors;

public final class ContextualDescriptor implements Descriptor {
    public final Descriptor original;
    public final Object context;

    public ContextualDescriptor(Descriptor original, Object context) {
        this.original = original;
        this.context = context;
    }
}
