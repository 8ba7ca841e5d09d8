/*
 * Parses one variant of a document from JSON into its variant constant, its parts and a format,
 * and answers lookups of a part by credential side.
 */
package com.ixrerex.core.data.document

import com.ixrerex.core.util.map
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import org.json.JSONObject
import java.io.Serializable

class DocumentVariant(
        val variant: IxrerexDocumentVariant,
        val parts: List<DocumentPart>,
        val format: DocumentFormat
) : Serializable {
    /**
     * Throws if variant is missing; parts defaults to an empty list, and an absent format is
     * looked up under the name NONE.
     */
    internal constructor(jsonObject: JSONObject) : this(
            variant = IxrerexDocumentVariant.valueOf(jsonObject.getString("variant")),
            parts = parseParts(jsonObject),
            format = DocumentFormat.valueOf(jsonObject.optString("format", "NONE"))
    )

    fun hasPart(credentialPart: IxrerexCredentialPart): Boolean {
        parts.find{ it.side == credentialPart }?.let {
            return true
        } ?: return false
    }

    /**
     * Returns the first part with that side and throws IllegalArgumentException when none has it,
     * so check hasPart first where absence is possible.
     */
    fun getPart(credentialPart: IxrerexCredentialPart): DocumentPart {
        parts.find { it.side == credentialPart }?.let {
            return it
        } ?: throw IllegalArgumentException("Could not find $credentialPart")
    }

    companion object {
        private fun parseParts(jsonObject: JSONObject): List<DocumentPart> {
            val configParts = jsonObject.optJSONArray("parts")
            return configParts?.map { it: JSONObject -> DocumentPart(it) } ?: emptyList()
        }
    }
}
