// Stand-in for kotlinx.serialization's SerialDescriptor under a renamed package (descriptors; R8-renamed copy, no artifact holds it).
package descriptors;

public interface Descriptor {
}
