/*
 * Describes one side of a credential and the scan modes to extract from it, built directly or from
 * JSON through the internal constructor, which resolves both fields with enum valueOf.
 */
package com.ixrerex.core.data.document

import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.util.map
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import org.json.JSONObject
import java.io.Serializable

class DocumentPart(
        val side: IxrerexCredentialPart,
        val extraction: List<ScanMode>,
) : Serializable {
    /**
     * Throws if side is missing or names no IxrerexCredentialPart constant.
     */
    internal constructor(jsonObject: JSONObject) : this(
            side = IxrerexCredentialPart.valueOf(jsonObject.getString("side")),
            extraction = parseExtraction(jsonObject)
    )

    companion object {
        private fun parseExtraction(jsonObject: JSONObject): List<ScanMode> {
            val extraction = jsonObject.optJSONArray("extraction")
            // A missing extraction array yields an empty list; an entry naming no ScanMode
            // constant makes valueOf throw.
            return extraction?.map { it: String -> ScanMode.valueOf(it) } ?: emptyList()
        }
    }
}
