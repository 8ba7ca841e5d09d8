/*
 * Runs the client's document classifier on one bitmap, logs and reports the raw result, and
 * publishes a documentClassified update only when type, country and side pass their checks. Each
 * failed check returns early without publishing, so one call yields at most one update.
 */
package ixrerex.docfinder

import android.graphics.Bitmap
import com.ixrerex.commons.log.Log
import com.ixrerex.core.data.document.ClassifiedDocument
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.classifier.fromClassifiedType
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.sdk.document.IxrerexDocumentType

internal class ClassifyDocumentTask(
    private val client: DocFinderClient,
    private val bitmap: Bitmap
) {

    fun classify() {
        Log.d("DocFinderClient", "Running document classification")
        // A missing classifier or a null output is logged and ends the task before anything is
        // reported.
        val docClassification = client.documentClassifier?.recognizeMultiHeadOutput(bitmap) ?: run {
            Log.w(
                "DocFinderClient",
                "Something went wrong on classification of the document"
            )
            return
        }
        client.logClassificationsDebugInfo(docClassification)
        client.reportDocumentClassification(docClassification)
        // The classification is reported even when the type is below threshold; only publishing is
        // skipped.
        if (!docClassification.type.aboveThreshold) return

        // A label that maps to no document type stops the task here.
        val classifiedType = IxrerexDocumentType.fromClassifiedType(docClassification.type.label)
            ?: return

        val isPassport = classifiedType == IxrerexDocumentType.PASSPORT ||
                classifiedType == IxrerexDocumentType.VISA
        val classifiedCountry = when {
            docClassification.country.aboveThreshold -> docClassification.country.label
            isPassport -> "USA" // Passports and visas fall back to this country below the threshold
            else -> return
        }

        // The side label is matched ignoring case; a FRONT label below threshold counts as not
        // front.
        val isFront = docClassification.side.label.equals("FRONT", true)
                && docClassification.side.aboveThreshold

        // Publish for passports and visas, or when the front side was classified and the FRONT part is configured
        if (isPassport || (isFront && client.configuredPart == "FRONT")) {
            client.publishUpdate(
                ExtractionUpdateInterface.build(
                    ExtractionUpdateState.documentClassified,
                    ClassifiedDocument(
                        classifiedCountry,
                        classifiedType
                    )
                )
            )
        }
    }

}
