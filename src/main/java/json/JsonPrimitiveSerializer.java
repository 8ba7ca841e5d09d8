package json;

import app.serialization.SerializationException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** Writes a primitive as its content (null as the null literal); reads it from a JsonCodec. */
public final class JsonPrimitiveSerializer implements KSerializer<JsonPrimitive> {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();

    private static final SerialDescriptor DESCRIPTOR =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(Encoder encoder, JsonPrimitive value) {
        if (value instanceof JsonNull) {
            JsonNullSerializer.INSTANCE.serialize(encoder, (JsonNull) value);
        } else {
            encoder.encodeString(value.getContent());
        }
    }

    @Override
    public JsonPrimitive deserialize(Decoder decoder) {
        JsonElement element = ((JsonCodec) decoder).getJsonElement();
        if (!(element instanceof JsonPrimitive)) {
            throw new SerializationException("Unexpected JSON element, expected JsonPrimitive, had " + element.getClass());
        }
        return (JsonPrimitive) element;
    }
}
