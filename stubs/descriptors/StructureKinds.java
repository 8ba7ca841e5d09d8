// Stand-in for kotlinx.serialization's StructureKind under a renamed package (descriptors; no artifact holds it).
package descriptors;

public enum StructureKinds {
    OBJECT
}
