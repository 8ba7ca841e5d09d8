/*
 * What callers need from a corner classifier: activity check, recognition, cancel and destroy.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap

interface CornerDetectionClassifierInterface {
    val isActive: Boolean
    fun destroy()
    fun cancel()
    fun recognizeImage(bitmap: Bitmap): List<Classifier.Recognition?>
}
