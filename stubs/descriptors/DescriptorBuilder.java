// Stand-in for kotlinx.serialization's class descriptor builder under a renamed package (descriptors; R8-renamed copy, no artifact holds it): addElement appends a named element descriptor.
package descriptors;

import java.util.ArrayList;
import java.util.List;

public final class DescriptorBuilder {
    public final List<String> names = new ArrayList<>();
    public final List<Descriptor> elements = new ArrayList<>();

    public static void addElement(DescriptorBuilder builder, String name, Descriptor descriptor) {
        builder.names.add(name);
        builder.elements.add(descriptor);
    }
}
