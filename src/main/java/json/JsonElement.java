package json;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonElement$Companion;

import org.jetbrains.annotations.NotNull;

/**
 * Serialization goes through JsonElementSerializer instead of a generated serializer.
 */
@Serializable(with = JsonElementSerializer.class)
public abstract class JsonElement {
    @NotNull
    public static final JsonElement$Companion Companion = new JsonElement$Companion(null);
}
