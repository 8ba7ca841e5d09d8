package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.credentials.IxrerexFaceCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.docProofOptionToIxrerexAcquireMode
import ixrerex.core.FaceCredentialDataModel
import ixrerex.core.IdCredentialDataModel
import org.json.JSONObject

/**
 * Credentials of the workflow ("credentials" array of the settings: id and category; a face credential's
 * "faceParts" name its capture modes, a document credential's "docProofOptions" its acquire modes) and the
 * workflow's "type".
 */
@PersistWith("CredentialsModel")
class CredentialsModel(val credentials: List<IxrerexCredential> = emptyList()) : StaticModel {
    /** The workflow's type, e.g. REUSABLE_IDENTITY. */
    var type: String? = null
    companion object {
        fun fromJson(json: JSONObject): CredentialsModel {
            val array = json.optJSONArray("credentials") ?: return CredentialsModel()
            val type = json.optString("type").ifEmpty { null }
            return CredentialsModel((0 until array.length()).map {
                val c = array.getJSONObject(it)
                when (c.optString("category")) {
                    "ID" -> IxrerexIDCredential(IdCredentialDataModel(c.getString("id"), emptyList(), null, null, null, null, emptyList(), 0))
                    "FACE" -> IxrerexFaceCredential(FaceCredentialDataModel(c.getString("id"), emptyList(), c.optJSONArray("faceParts")?.let { a ->
                        (0 until a.length()).mapTo(ArrayList()) { i -> a.getString(i) } }, emptyList(), 0))
                    "DOCUMENT" -> IxrerexDocumentCredential(c.getString("id"), "DOCUMENT", c.optJSONArray("docProofOptions")?.let { a ->
                        (0 until a.length()).map { i -> docProofOptionToIxrerexAcquireMode(a.getString(i)) } }.orEmpty())
                    else -> IxrerexCredential(c.getString("id"), c.optString("category"))
                }
            }).also { it.type = type }
        }
    }
}
