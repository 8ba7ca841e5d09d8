package json;

import app.serialization.SerializationException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Any JSON element: primitives go through JsonPrimitiveSerializer; reading takes the codec's current element. */
public final class JsonElementSerializer implements KSerializer<JsonElement> {
    public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();

    private static final SerialDescriptor DESCRIPTOR =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonElement", PrimitiveKind.STRING.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, JsonElement value) {
        if (!(value instanceof JsonPrimitive)) {
            throw new SerializationException("Unsupported JSON element " + value.getClass());
        }
        JsonPrimitiveSerializer.INSTANCE.serialize(encoder, (JsonPrimitive) value);
    }

    @Override
    public JsonElement deserialize(Decoder decoder) {
        return ((JsonCodec) decoder).getJsonElement();
    }
}
