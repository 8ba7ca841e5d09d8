/*
 * Builds a digital document type from JSON. create turns the type name into an
 * IxrerexDigitalDocumentType and returns null if that fails. The constructor then reads the title
 * and turns each entry of parts into a DigitalDocumentPart. Each instance gets a fresh random id,
 * and instances are ordered by their type string.
 */
package com.ixrerex.core.data.digitaldocument

import com.ixrerex.core.data.document.DocumentType
import com.ixrerex.core.util.map
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType

import java.io.Serializable
import java.text.Collator
import java.util.UUID

import org.json.JSONObject

class DigitalDocumentType(
    jsonObject: JSONObject,
    val idType: IxrerexDigitalDocumentType
) : DocumentType, Serializable {
    val title: String = jsonObject.optString("title", "")

    override val type: String = idType.toString()

    val parts: List<DigitalDocumentPart> =
        jsonObject.optJSONArray("parts")?.let { it.map(::createPart) }
            ?: emptyList()

    /**
     * A new id is made on every construction, so parsing the same JSON twice gives different ids.
     */
    val id: String = UUID.randomUUID().toString()

    companion object {
        private fun createPart(it: JSONObject) = DigitalDocumentPart(it)

        // Returns null instead of throwing when type is missing or names no
        // IxrerexDigitalDocumentType.
        internal fun create(jsonObject: JSONObject): DigitalDocumentType? {
            // Only this lookup is guarded. An exception from parsing parts in the constructor
            // still reaches the caller.
            val documentType = try {
                IxrerexDigitalDocumentType.valueOf(jsonObject.getString("type"))
            } catch (e: Throwable) {
                null
            }
            return documentType?.let { type -> DigitalDocumentType(jsonObject, type) }
        }
    }

    override fun compareTo(other: DocumentType): Int {
        if (other is DigitalDocumentType) {
            // Collator.getInstance uses the default locale, so the order can depend on the device
            // locale.
            val collator = Collator.getInstance()
            return collator.getCollationKey(type).compareTo(collator.getCollationKey(other.type))
        }

        // Any DocumentType that is not a DigitalDocumentType is ordered after this one.
        return -1
    }
}
