package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.data.digitaldocument.DigitalDocumentType
import com.ixrerex.core.data.document.DocumentWrapper
import com.ixrerex.core.data.document.PhysicalDocumentType
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/**
 * Which document types each country offers ("countries": {ISO3: [types]}): a type with "idType" is a physical one
 * (its variants with their sides and scan modes), any other a digital one (by "type").
 */
@PersistWith("CountryDocumentModel")
class CountryDocumentModel(val countryData: CountryData = CountryData()) : StaticModel {
    class CountryData(val countries: Map<String, DocumentWrapper> = emptyMap()) : java.io.Serializable

    companion object {
        fun fromJson(json: JSONObject): CountryDocumentModel {
            val c = json.optJSONObject("countries") ?: return CountryDocumentModel()
            return CountryDocumentModel(CountryData(c.keys().asSequence().associateWith { iso ->
                val a = c.getJSONArray(iso)
                val types = (0 until a.length()).map { a.getJSONObject(it) }
                DocumentWrapper(types.filter { it.has("idType") }.map { PhysicalDocumentType(it) },
                    types.filterNot { it.has("idType") }.mapNotNull { DigitalDocumentType.create(it) })
            }))
        }
    }
}
