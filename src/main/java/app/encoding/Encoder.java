package app.encoding;

/** kotlinx.serialization's Encoder under the name the project's Serializer uses. */
public interface Encoder extends kotlinx.serialization.encoding.Encoder {
}
