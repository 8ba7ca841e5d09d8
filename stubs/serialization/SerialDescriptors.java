// Stand-in for kotlinx.serialization's buildSerialDescriptor under a renamed package (serialization; no artifact holds it): a descriptor of a name, kind, type parameters and element builder.
package serialization;

import descriptors.Descriptor;
import descriptors.DescriptorImpl;

public final class SerialDescriptors {
    public static Descriptor buildDescriptor(String serialName, Object kind, Descriptor[] typeParameters, Object builder) {
        return new Built(serialName, kind, typeParameters, builder);
    }

    public static final class Built extends DescriptorImpl {
        public final String serialName;
        public final Object kind;
        public final Object builder;

        Built(String serialName, Object kind, Descriptor[] typeParameters, Object builder) {
            this.serialName = serialName;
            this.kind = kind;
            this.elements = typeParameters;
            this.builder = builder;
        }
    }
}
