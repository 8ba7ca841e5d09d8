package json;

import app.descriptors.SerialElementDescriptor;
import app.descriptors.WrappedElementDescriptor;
import app.serialization.SerializationException;
import app.serialization.Serializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

/** Writes and reads the JSON null literal as JsonNull. */
public final class JsonNullSerializer implements KSerializer<JsonNull>, Serializer {
    public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();

    private static final SerialElementDescriptor DESCRIPTOR = new WrappedElementDescriptor(
            SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.json.JsonNull", SerialKind.ENUM.INSTANCE,
                    new kotlinx.serialization.descriptors.SerialDescriptor[0], builder -> kotlin.Unit.INSTANCE));

    private JsonNullSerializer() {
    }

    @Override
    public SerialElementDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public void serialize(kotlinx.serialization.encoding.Encoder encoder, JsonNull value) {
        encoder.encodeNull();
    }

    @Override
    public JsonNull deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        if (decoder.decodeNotNullMark()) {
            throw new SerializationException("Expected 'null' literal");
        }
        decoder.decodeNull();
        return JsonNull.INSTANCE;
    }

    @Override
    public Object deserialize(app.encoding.Decoder decoder) {
        return deserialize((kotlinx.serialization.encoding.Decoder) decoder);
    }

    @Override
    public void serialize(app.encoding.Encoder encoder, Object value) {
        serialize((kotlinx.serialization.encoding.Encoder) encoder, (JsonNull) value);
    }
}
