/*
 * Groups the supplemental images for one document side and category, and parses the group and each
 * nested image from JSON, with defaults for absent keys.
 */
package com.ixrerex.core.models

import com.ixrerex.core.util.map
import com.ixrerex.core.util.optEnum
import org.json.JSONObject
import java.io.Serializable

data class SupplementalImageConfig(
    val side: String,
    val category: SupplementalImageCategory,
    val images: List<SupplementalImage>,
    val manualEnabled: Boolean = false
) : Serializable {

    companion object {
        fun fromJson(json: JSONObject): SupplementalImageConfig {
            return SupplementalImageConfig(
                side = json.optString("side", "front"),
                category = json.optEnum("category", SupplementalImageCategory.UNSUPPORTED),
                manualEnabled = json.optBoolean("manualEnabled", false),
                images = json.optJSONArray("images")?.map { it: JSONObject -> parseImage(it) } ?: emptyList()
            )
        }

        fun parseImage(it: JSONObject) = SupplementalImage.fromJson(it)
    }
}
