/*
 * Pairs deserialize and serialize with a descriptor, so one object both reads and writes a value
 * through Decoder and Encoder.
 */
package app.serialization;

import app.descriptors.SerialElementDescriptor;
import app.encoding.Decoder;
import app.encoding.Encoder;

public interface Serializer {
    Object deserialize(Decoder receiver);

    SerialElementDescriptor getDescriptor();

    void serialize(Encoder receiver, Object obj);
}
