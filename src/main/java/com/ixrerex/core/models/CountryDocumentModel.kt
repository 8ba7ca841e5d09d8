package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** Which document types each country offers ("countries": {ISO3: [types]}). */
@PersistWith("CountryDocumentModel")
class CountryDocumentModel(val countryData: CountryData = CountryData()) : StaticModel {
    class CountryData(val countries: Map<String, List<String>> = emptyMap()) : java.io.Serializable

    companion object {
        fun fromJson(json: JSONObject): CountryDocumentModel {
            val c = json.optJSONObject("countries") ?: return CountryDocumentModel()
            return CountryDocumentModel(CountryData(c.keys().asSequence().associateWith { iso ->
                val a = c.getJSONArray(iso)
                (0 until a.length()).map { a.getString(it) }
            }))
        }
    }
}
