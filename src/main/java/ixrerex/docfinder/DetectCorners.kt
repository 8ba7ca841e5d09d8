/*
 * Handles one camera frame for corner-based document capture. If the processor handler selects a
 * processor, the frame becomes a bitmap, corners are recognized and mapped to surface coordinates,
 * and the doProcess callback reacts to the returned state by publishing it, capturing an image or
 * finishing the processor. The client's result becomes true only when a finishing processor is
 * confirmed by the handler, or when no processor is selected and processing is already done. The
 * cached bitmap is recycled on the success, skip and exception paths.
 */
package ixrerex.docfinder

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.SystemClock
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.docfinder.processor.base.DocfinderBaseImageProcessor
import com.ixrerex.core.extraction.docfinder.processor.tilted.TiltedProcessorState
import com.ixrerex.core.processor.CornerPointParameters
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.processor.flash.FlashImageProcessor
import com.ixrerex.core.util.getQA
import kotlin.math.abs

private const val TAG = "DocFinderClient"

suspend fun detectCorners(
    extractionClient: DocFinderClient,
    frame: Frame,
    cameraSettings: CameraSettings,
    scanRect: Rect
) {
    // Held outside the try so the catch and finally blocks can reach it; setting it to null after
    // each recycle keeps a later block from recycling it a second time.
    var cachedBitmap: Bitmap? = null
    var result = false
    var time: Long
    try {
        // selectNextProcessor receives skipImage as a callback; a false return sends control to
        // the else branch, which does no bitmap work for this frame.
        if (extractionClient.imageProcessorHandler.selectNextProcessor(
                cameraSettings,
                extractionClient::skipImage
            )
        ) {
            // The value returned by start() is compared with SystemClock.uptimeMillis() below, so
            // the logged time covers bitmap conversion and corner inference together.
            time = extractionClient.processingTimesRecorder.start()
            cachedBitmap = extractionClient.convertFrameToBitmap(frame, cameraSettings, scanRect)
            val recognitionList = extractionClient.recognizeCorners(cachedBitmap)
            Log.v(TAG, "Bitmap transformation and inference took: ${SystemClock.uptimeMillis() - time} ms")

            // Each offset is half the size gap between camera surface and scan rectangle, e.g.
            // surface width 1080 and scan width 900 give an x offset of 90; abs keeps the offset
            // non-negative if the scan rectangle is the larger one.
            val absoluteCornerPoints = DocFinderClient.getAbsoluteCornerPointsFromRelativeRecognitions(
                recognitionList,
                scanRect.width(),
                scanRect.height(),
                abs(cameraSettings.surface.width - scanRect.width()) / 2,
                abs(cameraSettings.surface.height - scanRect.height()) / 2
            )
            // Tablets are treated as portrait whatever the frame reported, and this is written
            // before the metadata is passed to doProcess.
            frame.metadata.isPortrait =
                frame.metadata.isPortrait || DeviceRotationManager.isTabletDevice(extractionClient.context)
            extractionClient.imageProcessorHandler.doProcess(
                cachedBitmap,
                cameraSettings,
                scanRect,
                frame.metadata,
                CornerPointParameters(absoluteCornerPoints)
            ) { state, processor, stateUpdate ->
                var newState = state
                // Only states flagged as updates are published here, together with the corner
                // points just detected.
                if (stateUpdate) {
                    extractionClient.publishState(
                        newState,
                        processor.image,
                        absoluteCornerPoints
                    )
                }
                // A reference-corners state makes the same processor run again on the cached
                // bitmap with the client's stored cornerPoints instead of the fresh detections;
                // that new state is published whether or not stateUpdate was set, then goes
                // through the checks below.
                if (newState is TiltedProcessorState.ReferenceCorners) {
                    newState = processor.process(
                        cachedBitmap!!, cameraSettings,
                        scanRect, frame.metadata, CornerPointParameters(extractionClient.cornerPoints)
                    )
                    extractionClient.publishState(
                        newState,
                        processor.image,
                        absoluteCornerPoints
                    )
                }
                if (newState is ProcessorState.TakePicture) {
                    // QA hook
                    getQA()
                    // The two boolean arguments differ: the first is true only for
                    // DocfinderBaseImageProcessor, the second also for FlashImageProcessor.
                    extractionClient.handleTakeImageState(
                        cachedBitmap!!,
                        newState,
                        recognitionList,
                        processor.image.classifier,
                        processor is DocfinderBaseImageProcessor,
                        frame.metadata.cameraConnectionData,
                        processor is DocfinderBaseImageProcessor || processor is FlashImageProcessor
                    )

                    // If the processor needs no high-resolution image, or the request returns
                    // false, the result is written now; otherwise it is left unset.
                    if (!(processor.uhdImageRequired && extractionClient.requestHighResolutionImage())) {
                        extractionClient.result = result
                        return@doProcess
                    }

                    // The high resolution image callback publishes the update, so no result is set here
                    extractionClient.processingTimesRecorder.start()
                    return@doProcess
                } else {
                    val finished = newState is ProcessorState.Finished
                    if (finished) {
                        val partName = processor::class.simpleName + "_" + extractionClient.configuredPart
                        extractionClient.dumpProcessingTimesDebugInfo(partName)
                    }

                    if (finished) {
                        // A true return ends the run: result becomes true, timings are reset and a
                        // null result is published; a false return only writes result false.
                        if (extractionClient.imageProcessorHandler.finishCurrentProcessor()) {
                            result = true
                            extractionClient.processingTimesRecorder.reset()
                            extractionClient.result = result
                            extractionClient.publishResult(null)
                            return@doProcess
                        } else {
                            extractionClient.result = result
                        }
                        return@doProcess
                    }
                }
                // Reached for states that are neither TakePicture nor Finished, so the client's
                // result is false here.
                extractionClient.result = result
            }
            // Recycled as soon as doProcess returns, after which one timing record is added for
            // this frame.
            cachedBitmap?.recycle()
            cachedBitmap = null
            extractionClient.processingTimesRecorder.addRecord()
        } else {
            // With no processor selected, getProcessingDone separates a completed run, which
            // writes true and publishes a null result, from a skipped frame, which only writes
            // false.
            if (extractionClient.imageProcessorHandler.getProcessingDone()) {
                result = true
                extractionClient.result = result
                extractionClient.publishResult(null)
            } else {
                extractionClient.result = result
            }
            cachedBitmap?.recycle()
            cachedBitmap = null
        }

    } catch (ex: Exception) {
        // Any exception aborts the frame: it is logged, result is forced false and a timing record
        // is still added.
        Log.e(TAG, ex)

        result = false
        extractionClient.result = result
        cachedBitmap?.recycle()
        cachedBitmap = null
        extractionClient.processingTimesRecorder.addRecord()
    } finally {
        cachedBitmap?.recycle()
        cachedBitmap = null
    }
}
