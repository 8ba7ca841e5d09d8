package ixrerex.core

import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.digitaldocument.DigitalDocumentType
import com.ixrerex.core.data.document.PhysicalDocumentType
import com.ixrerex.core.models.DigitalSelectionModel
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.core.models.SelectionModel
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.document.IxrerexPhysicalDocument

/**
 * Holds the documents each country (ISO alpha-3) offers and the current selection. A selection
 * locks the handler until a later select asks to reset the lock.
 */
internal class CountrySelectionHandler(
    private val physical: Map<String, List<PhysicalDocumentType>>,
    private val digital: List<DigitalDocumentType> = emptyList()
) : CountrySelection {
    private var selection: SelectionModel? = null
    private var locked = false

    fun canSelect(country: String, document: IxrerexDocument, resetLock: Boolean): Boolean {
        if (locked && !resetLock) return false
        return when (document) {
            is IxrerexPhysicalDocument -> physicalType(country, document) != null
            is IxrerexDigitalDocument -> digital.any { it.idType == document.type }
            else -> false
        }
    }

    fun selectPhysical(country: String, document: IxrerexPhysicalDocument, force: Boolean, resetLock: Boolean) {
        if (locked && !resetLock && !force) return
        val type = physicalType(country, document)
            ?: return
        val variant = type.getVariant(document.variant) ?: return
        selection = PhysicalSelectionModel(Country(country), type, variant)
        locked = true
    }

    fun selectDigital(country: String, document: IxrerexDigitalDocument) {
        val type = digital.find { it.idType == document.type } ?: return
        selection = DigitalSelectionModel(Country(country), type)
        locked = true
    }

    fun currentSelectionModel(): SelectionModel? = selection

    /** The country of [isoCode] when it offers documents; [ignoreCase] matches the code in any case. */
    fun findCountry(isoCode: String, ignoreCase: Boolean): Country? =
        physical.keys.firstOrNull { it.equals(isoCode, ignoreCase) }?.let { Country(it) }

    /** The physical documents [country] offers: one per variant, or with [onePerType] only each type's first variant. */
    fun documentsFor(country: Country, onePerType: Boolean): List<IxrerexPhysicalDocument> =
        physical[country.isoCode].orEmpty().flatMap { type ->
            (if (onePerType) type.variants.take(1) else type.variants)
                .map { IxrerexPhysicalDocument(type.idType, it.variant, it.parts.map { part -> part.side }) }
        }

    private fun physicalType(country: String, document: IxrerexPhysicalDocument): PhysicalDocumentType? =
        physical[country]?.find { it.idType == document.type && it.hasVariant(document.variant) }
}
