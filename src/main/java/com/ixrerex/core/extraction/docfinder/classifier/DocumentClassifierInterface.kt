/*
 * What callers need from a document classifier: multi-head recognition, cancel and destroy.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap

interface DocumentClassifierInterface {
    fun destroy()
    fun cancel()
    fun recognizeMultiHeadOutput(bitmap: Bitmap): DocumentClassifierResult
}
