/*
 * Builds an optional terms-of-use model from JSON, returning a model only when both text and url
 * are present.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.sdk.termsofuse.IxrerexTermsOfUse
import org.json.JSONObject

@PersistWith("TermsOfUseModel")
data class TermsOfUseModel(val termsOfUse: IxrerexTermsOfUse? = null) : StaticModel {
    companion object {
        fun fromJson(jsonObject: JSONObject): TermsOfUseModel? {
            val text = jsonObject.optString("text", "")
            val url = jsonObject.optString("url", "")
            // Absent keys default to an empty string, so a missing or empty text or url makes
            // fromJson return null instead of a partial model.
            if (!text.isNullOrEmpty() && !url.isNullOrEmpty()) {
                return TermsOfUseModel(IxrerexTermsOfUse(text, url))
            }
            return null
        }
    }
}
