// Stand-in for kotlinx.serialization's PolymorphicKind under a renamed package (descriptors; no artifact holds it).
package descriptors;

public enum PolymorphicKinds {
    DEFAULT
}
