/*
 * Builds a per-side camera challenge configuration from JSON and gives every missing key a
 * default. Exposure, focus and white balance each become a CameraChallengePart, and each has its
 * own default setup and cool-down thresholds.
 */
package ixrerex.core

import com.ixrerex.core.model.StaticModel
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import org.json.JSONObject

data class CameraChallengeConfig(val part: IxrerexCredentialPart, val manualEnabled: Boolean, val uploadImages: Boolean, val classifier: String, val exposure: CameraChallengePart, val focus: CameraChallengePart, val whiteBalance: CameraChallengePart) : StaticModel {
    companion object {
        fun fromJson(json: JSONObject): CameraChallengeConfig {
            val side = json.optString("side", "FRONT")
            val manualEnabled = json.optBoolean("manualEnabled", true)
            val uploadImages = json.optBoolean("uploadImages", false)
            val classifier = json.optString("classifier", "")
            // A missing or non-object block is parsed from an empty JSONObject, so the part still
            // gets thresholds of 0.5 and 0.2 and zeros elsewhere.
            val exposure = json.optJSONObject("exposure")?.let { CameraChallengePart.fromJson(it, 0.5, 0.2) } ?: CameraChallengePart.fromJson(JSONObject(), 0.5, 0.2)
            val focus = json.optJSONObject("focus")?.let { CameraChallengePart.fromJson(it, 0.5, 0.1) } ?: CameraChallengePart.fromJson(JSONObject(), 0.5, 0.1)
            val whiteBalance = json.optJSONObject("whiteBalance")?.let { CameraChallengePart.fromJson(it, 0.35, 0.15) } ?: CameraChallengePart.fromJson(JSONObject(), 0.35, 0.15)

            // Side is upper-cased and compared with the enum names, so "front" matches FRONT, and
            // any unmatched value falls back to FRONT.
            return CameraChallengeConfig(part = IxrerexCredentialPart.entries.find { it.name == side.uppercase() } ?: IxrerexCredentialPart.FRONT, manualEnabled = manualEnabled, uploadImages = uploadImages, classifier = classifier, exposure = exposure, focus = focus, whiteBalance = whiteBalance)

        }
    }
}
