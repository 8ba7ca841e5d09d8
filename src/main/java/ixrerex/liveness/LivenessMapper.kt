/*
 * Converts between liveness settings, camera frames and client events on one side, and the objects
 * the native client and the scan data use on the other. buildConfigurations turns
 * LivenessProcessorConfig settings into a standard or premium configuration, and
 * buildCameraMetadata turns frame metadata into key/value pairs for sendFrame. The two extract
 * methods save the image and blob buffers from a finished client event to files in the data
 * directory through FileUtil with the session key. They then describe those files as ImageData or
 * FileData.
 */
package ixrerex.liveness

import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.MobileContext
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.FileData
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.sensors.LIGHT_SENSOR_DEFAULT_VALUE
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.PhotinusConfigurations
import com.ixrerex.liveness.PoseCheckConfigurations
import com.ixrerex.liveness.PremiumLivenessConfigurations
import com.ixrerex.liveness.StandardLivenessConfigurations
import com.ixrerex.liveness.image.LivenessImageData
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

internal object LivenessMapper {

    /**
     * The premium configuration needs both premium scan mode and a nonce; premium mode without a
     * nonce falls back to standard. The premium object is returned as
     * StandardLivenessConfigurations, so it must be a subtype of that class.
     */
    internal fun buildConfigurations(config: LivenessProcessorConfig): StandardLivenessConfigurations {
        val settings = config.livenessSettingsModel
        return when {
            config.scanMode === ScanMode.IXREREX_PREMIUM && config.nonce != null -> {
                // With phase lock on, the hardware latency is sent as -1 instead of the configured
                // value.
                val photinusConfig = PhotinusConfigurations(
                    config.nonce,
                    if (settings.photinusPhaseLock) -1 else settings.hardwareLatency
                )
                PremiumLivenessConfigurations(
                    settings.normalizedNearFarCutOffPoint.toFloat(),
                    settings.requiredDistanceMovementRatio.toFloat(),
                    settings.initialFaceWidthRatioMin.toFloat(),
                    settings.initialFaceWidthRatioMax.toFloat(),
                    -1.0f,
                    settings.delayBetweenDistanceInMs.toInt(),
                    PoseCheckConfigurations(
                        settings.minimumPitch,
                        settings.maximumPitch,
                        settings.minimumYaw,
                        settings.maximumYaw,
                        settings.maxFaceCenterDifference.toFloat(),
                        settings.landscapeResolutionScaleForDistance.toFloat()
                    ),
                    photinusConfig
                )
            }
            else -> {
                StandardLivenessConfigurations(
                    settings.normalizedNearFarCutOffPoint.toFloat(),
                    settings.requiredDistanceMovementRatio.toFloat(),
                    settings.initialFaceWidthRatioMin.toFloat(),
                    settings.initialFaceWidthRatioMax.toFloat(),
                    -1.0f,
                    settings.delayBetweenDistanceInMs.toInt(),
                    PoseCheckConfigurations(
                        settings.minimumPitch,
                        settings.maximumPitch,
                        settings.minimumYaw,
                        settings.maximumYaw,
                        settings.maxFaceCenterDifference.toFloat(),
                        settings.landscapeResolutionScaleForDistance.toFloat()
                    )
                )
            }
        }
    }

    /**
     * Only attributes named liveness_ followed by digits are images. Each one also needs a string
     * <name>_type attribute and a ByteBuffer value, or it is skipped. The output order follows
     * InfoComparator.
     */
    internal fun extractImages(
        event: DaClient2.Event,
        context: MobileContext,
        cameraData: ConcurrentHashMap<Long, CameraConnectionData>?
    ): Array<ImageData> {
        val tmp = mutableListOf<ImageData>()
        val livenessRegex = Regex("^liveness_[0-9]+$")
        val bestImageKey = event["best_image"] as? String
        val selectedKeys = mutableListOf<Pair<String, *>>()

        event.attributes.forEach { (key, value) ->
            if (key.matches(livenessRegex)) {
                selectedKeys.add(Pair(key, value))
            }
        }

        selectedKeys.sortedWith(InfoComparator()).forEach { (name, value) ->
            val returnVal = event["${name}_type"] as? String ?: return@forEach
            val imgBuffer = value as? ByteBuffer ?: return@forEach

            try {
                Log.v("Adding $name")
                // A missing timestamp attribute falls back to wall-clock time. An unparsable one
                // throws, and like any failure here it is logged and skips only that image.
                val timestamp = (event["${name}_timestamp"] as? String)?.toLong() ?: System.currentTimeMillis()
                // For liveness_3 with timestamp 1700 the file name is tmp_1700_3.
                val fileName = "tmp_${timestamp}${name.substringAfter("liveness")}"
                val file = File(Environment.getDataDirectory(context), fileName)
                FileUtil.saveToFile(imgBuffer, file, context.sessionKey)

                val imgData = LivenessImageData().apply {
                    data = file.absolutePath
                    mimeType = returnVal
                    fileType = when (returnVal) {
                        "image/webp" -> "WEBP"
                        "image/jpeg" -> "JPEG"
                        else -> ""
                    }
                    bestSelfie = (name == bestImageKey)
                    this.timestamp = timestamp
                    // The lookup succeeds only when the event timestamp equals a key stored by
                    // sendFrame, and those keys are uptime milliseconds.
                    cameraConnectionData = cameraData?.get(timestamp)
                }
                tmp.add(imgData)
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
        return tmp.toTypedArray()
    }

    /**
     * Returns null when the event has no liveness_blob ByteBuffer. The file name and the timestamp
     * both come from the current wall-clock time.
     */
    internal fun extractFileData(event: DaClient2.Event, context: MobileContext): FileData? {
        val timestamp = System.currentTimeMillis()
        val sessionBlob = event["liveness_blob"] as? ByteBuffer ?: return null
        val fileName = "tmp_$timestamp"
        val file = File(Environment.getDataDirectory(context), fileName)
        FileUtil.saveToFile(sessionBlob, file, context.sessionKey)
        return FileData().apply {
            data = file.absolutePath
            mimeType = "application/octet-stream"
            fileType = "DAT"
            this.timestamp = timestamp
        }
    }

    /**
     * Zero values are left out. Lux is added only when it differs from the default light value.
     */
    internal fun buildCameraMetadata(metadata: Frame.Metadata, lux: Float): Array<Pair<String, String>> {
        val tmp = mutableListOf<Pair<String, String>>()

        if (metadata.iso != 0) {
            tmp.add(Pair("iso", "${metadata.iso}"))
        }
        if (metadata.shutterSpeed != 0L) {
            // Shutter speed is in nanoseconds; for example, 10_000_000 becomes "0.01" seconds.
            tmp.add(Pair("exposure_time", "${metadata.shutterSpeed / 1e9f}"))
        }
        if (metadata.aperture != 0f) {
            tmp.add(Pair("f_number", "${metadata.aperture}"))
        }
        if (lux != LIGHT_SENSOR_DEFAULT_VALUE[0]) {
            tmp.add(Pair("lux", "$lux"))
        }

        return tmp.toTypedArray()
    }
}
