/*
 * Holds every supplemental image configuration as a persisted static model, built from a top-level
 * JSON array whose elements are each parsed into a SupplementalImageConfig.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.map
import org.json.JSONArray
import org.json.JSONObject

@PersistWith("SupplementalImageModel")
data class SupplementalImageModel constructor(
    val imageConfigs : List<SupplementalImageConfig> = emptyList()
) : StaticModel {

    companion object {
        fun fromJson(jsonArray: JSONArray): SupplementalImageModel {
            return SupplementalImageModel(
                imageConfigs = jsonArray.map { it: JSONObject -> parseImageConfig(it) }
            )
        }

        fun parseImageConfig(it: JSONObject) = SupplementalImageConfig.fromJson(it)
    }
}
