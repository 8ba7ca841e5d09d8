/*
 * Immutable camera challenge settings plus its images; the no-argument constructor defaults to
 * manual on, uploads off, an empty classifier and no images.
 */
package ixrerex.core

import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.processor.ProcessorImage

data class CameraChallengeData(
    val manualEnabled: Boolean,
    val uploadImages: Boolean,
    val classifier: String,
    val images: List<ProcessorImage.ChallengeImage>
) : StaticModel {
    constructor() : this(true, false, "", emptyList<ProcessorImage.ChallengeImage>())
}
