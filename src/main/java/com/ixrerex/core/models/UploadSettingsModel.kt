/*
 * Holds the requested upload resolution and the resolution actually used. fromJson sets both from
 * one JSON value. Only uploadImageResolution can be reassigned, so the two may differ later.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.core.model.StaticModel

import ixrerex.core.UploadDefaults

import org.json.JSONObject

@PersistWith("UploadSettingsModel")
class UploadSettingsModel(
    val requestedImageResolution: UploadResolution = UploadDefaults.DEFAULT_UPLOAD_RESOLUTION,
    var uploadImageResolution: UploadResolution = UploadDefaults.DEFAULT_UPLOAD_RESOLUTION
) : StaticModel {
    companion object {
        fun fromJson(jsonObject: JSONObject): UploadSettingsModel {
            val resolution =
                UploadResolution.fromString(jsonObject.optString("uploadImageResolution"))
            // The same parsed value is passed as both arguments, so a fresh instance starts with
            // requested equal to the upload resolution.
            return UploadSettingsModel(resolution, resolution)
        }
    }
}
