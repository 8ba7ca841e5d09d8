package json;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonPrimitive$Companion;

import org.jetbrains.annotations.NotNull;

@Serializable(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitive extends JsonElement {
    @NotNull
    public static final JsonPrimitive$Companion Companion = new JsonPrimitive$Companion(null);

    /**
     * Raw text of the value; toString returns it unchanged.
     */
    public abstract String getContent();

    @Override
    public String toString() {
        return getContent();
    }
}
