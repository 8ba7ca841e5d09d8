// Stand-in for kotlinx.serialization's descriptor implementation under a renamed package (descriptors; no artifact holds it): elements its element descriptors.
package descriptors;

public class DescriptorImpl implements Descriptor {
    public Descriptor[] elements = new Descriptor[0];
}
