package app.encoding;

/** kotlinx.serialization's Decoder under the name the project's Serializer uses. */
public interface Decoder extends kotlinx.serialization.encoding.Decoder {
}
