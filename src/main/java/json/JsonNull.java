/*
 * Singleton JSON null primitive whose content is the literal text null. Its serializer method
 * returns JsonNullSerializer.INSTANCE, the same serializer named in the class annotation.
 */
package json;

import app.serialization.Serializer;

import kotlinx.serialization.Serializable;

import org.jetbrains.annotations.NotNull;

@Serializable(with = JsonNullSerializer.class)
public final class JsonNull extends JsonPrimitive {
    @NotNull
    public static final JsonNull INSTANCE = new JsonNull();

    @Override // json.JsonPrimitive
    public final String getContent() {
        return "null";
    }

    @NotNull
    public final Serializer serializer() {
        return JsonNullSerializer.INSTANCE;
    }
}
