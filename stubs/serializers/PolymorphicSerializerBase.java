// Stand-in for kotlinx.serialization's PolymorphicSerializer under a renamed package (serializers; no artifact holds it): baseClass the class it serializes.
package serializers;

public abstract class PolymorphicSerializerBase {
    public Object baseClass;
}
