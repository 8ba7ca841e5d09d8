/*
 * Abstract root of these JSON element types; Companion reuses the kotlinx.serialization
 * JsonElement companion.
 */
package json;

import kotlinx.serialization.Serializable;


import org.jetbrains.annotations.NotNull;

@Serializable(with = JsonElementSerializer.class)
public abstract class JsonElement {
    @NotNull
    public static final kotlinx.serialization.json.JsonElement.Companion Companion = kotlinx.serialization.json.JsonElement.Companion;
}
