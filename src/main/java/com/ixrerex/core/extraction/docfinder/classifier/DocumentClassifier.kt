/*
 * Runs a multi-head TensorFlow Lite classification model and reports each head's best label, its
 * score and a threshold. The constructor maps output tensors to names, loads a label list per
 * output from files in the model metadata, sizes one output buffer per labelled head, and may fill
 * the threshold model from a bundled file. Each recognition fills the input, runs inference into
 * those buffers, picks the winners and resolves thresholds from them.
 */
package com.ixrerex.core.extraction.docfinder.classifier

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.docfinder.models.ResolvedThresholds
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.sdk.document.IxrerexDocumentType
import java.nio.ByteBuffer
import org.tensorflow.lite.support.metadata.MetadataExtractor

/** This TensorFlowLite classifier works with a classification model.  */
@Keep
class DocumentClassifier(
        tfliteModel: ByteBuffer,
        numThreads: Int,
        private val thresholdModel: ThresholdModel,
        inputImageSizeX: Int = IMAGE_SIZE_X,
        inputImageSizeY: Int = IMAGE_SIZE_Y
) : Classifier(tfliteModel, numThreads, inputImageSizeX, inputImageSizeY),
        DocumentClassifierInterface {
    /**
     * Labels per output name, read from the files associated with the model
     */
    private val labelsMap = mutableMapOf<String, Array<String>>()

    /**
     * Output buffers of the interpreter, keyed by output index
     */
    private var classificationResultMap = mutableMapOf<Int, Any?>()

    override val currentModelType: ModelType = ModelType.CLASSIFICATION

    init {
        val signatureOutputs = tflite?.getSignatureOutputs(TFLITE_SIGNATURE_DEFAULT_KEY) ?: arrayOf()
        // look up the output tensors
        val outputTensors = signatureOutputs.map { tflite?.getOutputTensorFromSignature(it, TFLITE_SIGNATURE_DEFAULT_KEY) }
        // pair each output name with its tensor
        val signatures = signatureOutputs.zip(outputTensors)

        // Outputs are walked in interpreter index order, so tensorNames and the labels map follow
        // that order; outputs whose tensor name matches no signature output are dropped.
        val outputs = List (tflite?.outputTensorCount ?: 0){ i->
            tflite?.getOutputTensor(i)
        }

        //now retrieve output names, without keeping the tensor reference
        val tensorNames = outputs.mapNotNull { tensor -> signatures.find { tensor?.name() == it.second?.name() }?.first }

        val extractor = MetadataExtractor(tfliteModel)

        if (extractor.hasMetadata()) {
            // create the actual mapping based on resolved names
            tensorNames.forEach { key ->
                extractor.associatedFileNames.firstOrNull { it.contains(key) }
                    ?.let {
                        if (it.isNotEmpty())
                            // The first associated file whose name contains the output name wins;
                            // its text is trimmed and split on runs of line breaks, dropping blank
                            // lines.
                            labelsMap[key] = extractor.getAssociatedFile(it)
                                .readBytes()
                                .toString(Charsets.UTF_8)
                                .trim()
                                .split(Regex("[\r\n]+"))
                                .toTypedArray()
                    }
            }

            // fall back to the thresholds in the model if none are loaded
            if (thresholdModel.isEmpty()) {
                // Only reached when no thresholds were supplied: an empty string goes to fromModel
                // when no file name contains threshold, and the event is recorded either way.
                val thresholdFile = extractor.associatedFileNames.firstOrNull { it.contains("threshold") }
                val thresholds = if (!thresholdFile.isNullOrEmpty()) {
                    extractor.getAssociatedFile(thresholdFile).readBytes().toString(Charsets.UTF_8)
                } else { "" }
                thresholdModel.fromModel(thresholds)

                Analytics.add(MobileEvents.misc("classifierOnDeviceThresholdsFallback"))
            }

        } else {
            // Without metadata the labels map stays empty, so no output buffers are made and
            // findWinners later returns nothing.
            Log.d(TAG, "Extractor doesn't have metadata")
        }

        // Buffer i gets shape [1][label count] for the i-th labelled head; the interpreter writes
        // output tensor i into entry i, so this pairing holds while each output found a labels
        // file.
        labelsMap.values.toTypedArray().forEachIndexed { idx, args ->
            classificationResultMap[idx] = arrayOf(FloatArray(args.size))
        }
    }

    private fun findWinners(): Map<String, Pair<String, Float>> {
        return labelsMap.mapValues { getHighestConfidenceFor(it.key) }
    }

    private fun getHighestConfidenceFor(type: String): Pair<String, Float>  {
        val options = getOutputMapFor(type)

        val maxValue = options.max()

        // Example: scores [0.1, 0.7, 0.2] with labels A, B, C give index 1 and the pair (B, 0.7).
        // If any score is NaN the maximum is NaN, no element equals it, and the label falls back
        // to a dash.
        val idx = options.indexOfFirst { it == maxValue }

        return Pair(if (idx < 0) "-" else labelsMap[type]?.get(idx) ?: "-", maxValue)
    }

    private fun getOutputMapFor(type: String): FloatArray {
        val typeIdx = labelsMap.keys.indexOfFirst { it == type }

        // A head with no labels or no buffer at its position yields an empty array.
        if (typeIdx < 0 || classificationResultMap.size <= typeIdx) { return floatArrayOf() }

        // Reads the last row of the buffer, the only row since init creates one.
        return (classificationResultMap[typeIdx] as? Array<FloatArray>)?.lastOrNull() ?: floatArrayOf()
    }

    private fun getResultEntries(winners: Map<String, Pair<String, Float>>, thresholds: ResolvedThresholds): List<DocumentClassifierResult.Entry> {
        return winners.map {
            DocumentClassifierResult.Entry(it.key, it.value.first, it.value.second, thresholds.forKey(it.key))
        }
    }

    override fun recognizeMultiHeadOutput(bitmap: Bitmap): DocumentClassifierResult {
        convertBitmapToByteBuffer(bitmap)

        val startTime = System.currentTimeMillis()
        runInference()
        Log.v(
                TAG,
                "Running inference took " + (System.currentTimeMillis() - startTime) + "ms"
        )

        val winners = findWinners()
        // Thresholds are resolved from the winning country, type and classifier labels, so they
        // depend on this frame's predictions.
        val thresholds = thresholdModel.resolve(winners)

        return DocumentClassifierResult(
                entries = getResultEntries(winners, thresholds)
        )
    }

    override fun runInference() {
        try {
            tflite?.runForMultipleInputsOutputs(arrayOf(imgData), classificationResultMap)

            labelsMap.keys.forEach { getHighestConfidenceFor(it).let { maxLabel ->
                Log.w(TAG, "${it}: ${maxLabel.first}; conf: ${maxLabel.second}")
            } }
        } catch (e: IllegalArgumentException) {
            // The exception is only logged, so the caller still builds results from whatever the
            // buffers held before.
            Log.w(
                TAG,
                "Error on running inference",
                e
            )
        }
    }

    companion object {
        private const val TAG = "DocumentClassifier"
        private const val TFLITE_SIGNATURE_DEFAULT_KEY = "serving_default"

        const val IMAGE_SIZE_X = 224
        const val IMAGE_SIZE_Y = 224
    }
}

/**
 * Maps short type labels from the classifier to SDK document types; any other label gives null.
 */
internal fun IxrerexDocumentType.Companion.fromClassifiedType(classifiedType: String) = when (classifiedType) {
        "DL" -> IxrerexDocumentType.DRIVING_LICENSE
        "ID" -> IxrerexDocumentType.ID_CARD
        "P" -> IxrerexDocumentType.PASSPORT
        "V" -> IxrerexDocumentType.VISA
        else -> null
}

internal const val KEY_SIDE = "classifier"
internal const val KEY_COUNTRY = "country"
internal const val KEY_TYPE = "idtype"

/**
 * Placeholder entry for a head: empty label, zero score and zero threshold.
 */
internal fun defaultEntryForKey(key: String) = DocumentClassifierResult.Entry(key, "", 0f, 0f)

// Resolves thresholds from the labels (pair first) stored per head key; missing heads use an empty label
internal fun ThresholdModel.resolve(map: Map<String, Pair<String, *>>): ResolvedThresholds =
        resolve(
                map[KEY_COUNTRY]?.first ?: "",
                map[KEY_TYPE]?.first ?: "",
                map[KEY_SIDE]?.first ?: "",
        )
