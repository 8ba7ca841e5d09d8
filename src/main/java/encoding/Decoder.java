package encoding;

/** kotlinx.serialization's Decoder under the name JsonCodec extends. */
public interface Decoder extends kotlinx.serialization.encoding.Decoder {
}
