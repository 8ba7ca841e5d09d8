/*
 * Decoder and composite decoder that can also return a JsonElement.
 */
package json;

public interface JsonCodec extends encoding.Decoder, encoding.CompositeDecoder {
    JsonElement getJsonElement();
}
