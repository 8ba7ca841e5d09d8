// Stand-in for kotlinx.serialization.json's deferred descriptor under a renamed package (jsonelements; no artifact holds it): the descriptor its supplier gives, asked for later.
package jsonelements;

import descriptors.Descriptor;
import suppliers.DescriptorSupplier;

public final class DeferredDescriptor implements Descriptor {
    public final DescriptorSupplier supplier;

    public DeferredDescriptor(DescriptorSupplier supplier) {
        this.supplier = supplier;
    }
}
