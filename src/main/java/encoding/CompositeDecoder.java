package encoding;

/** kotlinx.serialization's CompositeDecoder under the name JsonCodec extends. */
public interface CompositeDecoder extends kotlinx.serialization.encoding.CompositeDecoder {
}
