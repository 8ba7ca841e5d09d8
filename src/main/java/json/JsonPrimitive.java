/*
 * Abstract JSON primitive whose string form is its content text, so subclasses only supply
 * getContent, and JsonNull prints as null.
 */
package json;

import kotlinx.serialization.Serializable;


import org.jetbrains.annotations.NotNull;

@Serializable(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitive extends JsonElement {
    @NotNull
    public static final kotlinx.serialization.json.JsonPrimitive.Companion Companion = kotlinx.serialization.json.JsonPrimitive.Companion;

    public abstract String getContent();

    @Override
    public String toString() {
        return getContent();
    }
}
