/*
 * Runs the client's document classification on a bitmap, suspending until that call returns.
 */
package ixrerex.docfinder

import android.graphics.Bitmap
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient

suspend fun classifyBitmap(bitmap: Bitmap, extractionClient: DocFinderClient) {
    extractionClient.runDocumentClassification(bitmap)
}
