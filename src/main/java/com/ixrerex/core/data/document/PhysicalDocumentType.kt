/*
 * Builds a physical document type from JSON as an idType plus its variants, each parsed by
 * DocumentVariant and, through it, DocumentPart. Variants are looked up by their variant constant.
 * Equality, hashing and ordering all rest on idType, and the ordering ranks passports, driving
 * licences, ID cards and visas in that order.
 */
package com.ixrerex.core.data.document

import com.ixrerex.core.util.map
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import org.json.JSONObject
import java.io.Serializable

class PhysicalDocumentType(
        val idType: IxrerexDocumentType,
        val variants: List<DocumentVariant>
) : DocumentType, Serializable {
    /**
     * Throws if idType is missing or names no IxrerexDocumentType constant; a missing variants
     * array gives no variants.
     */
    internal constructor(jsonObject: JSONObject) : this(
            idType = IxrerexDocumentType.valueOf(jsonObject.getString("idType")),
            variants = parseVariants(jsonObject)
    )

    /**
     * Any non-PhysicalDocumentType is unequal; otherwise compareTo returns 0 only for the same
     * idType, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return compareTo(other as? PhysicalDocumentType ?: return false) == 0
    }

    override fun hashCode(): Int {
        return idType.hashCode()
    }

    fun hasVariant(variant: IxrerexDocumentVariant): Boolean {
        return variants.any { it.variant == variant }
    }

    fun getVariant(variant: IxrerexDocumentVariant): DocumentVariant? {
        return variants.find { it.variant == variant }
    }

    /**
     * Ranks passport, driving licence, ID card, visa; e.g. ID_CARD against DRIVING_LICENSE returns
     * 1, so the ID card sorts after the licence, and VISA against any other type returns 1.
     */
    override fun compareTo(other: DocumentType): Int {
        if (other is PhysicalDocumentType) {
            return if (idType == IxrerexDocumentType.PASSPORT && other.idType != IxrerexDocumentType.PASSPORT) {
                -1
            } else if (idType == IxrerexDocumentType.DRIVING_LICENSE && other.idType == IxrerexDocumentType.PASSPORT) {
                1
            } else if (idType == IxrerexDocumentType.DRIVING_LICENSE && other.idType != IxrerexDocumentType.DRIVING_LICENSE) {
                -1
            } else if (idType == IxrerexDocumentType.ID_CARD && other.idType == IxrerexDocumentType.PASSPORT) {
                1
            } else if (idType == IxrerexDocumentType.ID_CARD && other.idType == IxrerexDocumentType.DRIVING_LICENSE) {
                1
            } else if (idType == IxrerexDocumentType.ID_CARD && other.idType == IxrerexDocumentType.VISA) {
                -1
            } else if (idType == IxrerexDocumentType.VISA && other.idType != IxrerexDocumentType.VISA) {
                1
            } else if (idType == other.idType) 0 else -1
        } else {
            // This sorts ahead of any other DocumentType implementation.
            return -1
        }
    }

    override val type: String
        get() = idType.toString()

    companion object {
        private fun parseVariants(jsonObject: JSONObject): List<DocumentVariant> {
            val variants = jsonObject.optJSONArray("variants")
            return variants?.map { it: JSONObject -> DocumentVariant(it) } ?: emptyList()
        }
    }

}
