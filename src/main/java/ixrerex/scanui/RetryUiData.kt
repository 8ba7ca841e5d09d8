/*
 * Title, an untyped tips list and a drawable resource id for a face image.
 */
package ixrerex.scanui

import androidx.annotation.DrawableRes

internal data class RetryUiData(
    val title: String,
    val tips: List<*>,
    @DrawableRes val faceImage: Int
)
