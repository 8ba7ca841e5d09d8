package ixrerex.core

import com.ixrerex.core.model.StaticModel
import com.ixrerex.sdk.enums.IxrerexCredentialPart

/**
 * Holds one credential part's challenge settings, with exposure, focus and white balance kept
 * separately.
 */
internal data class CameraChallengeConfig(
    val part: IxrerexCredentialPart,
    val manualEnabled: Boolean,
    val uploadImages: Boolean,
    val classifier: String,
    val exposure: CameraChallengePart,
    val focus: CameraChallengePart,
    val whiteBalance: CameraChallengePart
) : StaticModel {
    companion object
}
