/*
 * Builds the JSON descriptor for each uploaded file and passes it, with that file's data, to a
 * caller-supplied block; nothing is sent here. A scan part yields one descriptor, while liveness
 * data yields one per frame plus one for the blob. Camera statistics, camera connection data and
 * sensor data are attached. The latter two go under a riskSignals object that both helpers reach
 * through getOrPut, with a new JSONObject as default.
 */
package ixrerex.core

import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.ImageDataInterface
import com.ixrerex.commons.camera.ResolutionAwareFileData
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.camera.CameraStatistics
import com.ixrerex.core.data.scan.FileData
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.models.DocumentScanPartModel
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.util.getOrPut
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

object UploadJsonBuilder {

    fun addScanPartUpload(
        scanPartModel: ScanPartModel?,
        uploadType: String,
        uploadResolution: UploadResolution,
        block: (JSONObject, FileDataInterface) -> Unit
    ) {
        // The model must be non-null. The resolution is applied before hasData is checked, and
        // when there is no data the block is never called.
        val fileData = scanPartModel!!.fileData
        if (fileData is ResolutionAwareFileData) {
            fileData.applyUploadResolution(uploadResolution)
        }
        if (!scanPartModel.fileData.hasData) {
            return
        }
        val json = JSONObject()
            .put("multipartName", scanPartModel.fileData.fileName)
            .put("fileType", scanPartModel.fileData.fileType)
            .put("uploadType", uploadType)
        // Document parts add country and document code, and face parts add the expected usability;
        // other models add neither.
        if (scanPartModel is DocumentScanPartModel) {
            json.put("country", scanPartModel.country)
            json.put("docType", scanPartModel.document.code)
        } else if (scanPartModel is FaceScanPartModel) {
            json.put("usabilityExpected", scanPartModel.usability)
        }
        val `object` = scanPartModel.fileData as? ImageDataInterface
        if (`object` != null) {
            val cameraPosition = `object`.cameraPosition
            if (cameraPosition != null) {
                // Compared by identity: FRONT gives "front", and any other non-null position gives
                // "back".
                json.put("captureMode", if (cameraPosition === ImageData.CameraPosition.FRONT) "front" else "back")
            }
            val cameraDataModel = `object`.cameraDataModel
            if (cameraDataModel != null) {
                // cls holds per-frame statistics and clsm holds session statistics.
                json.put("cls", cameraStatisticsToJson(cameraDataModel.frame))
                json.put("clsm", cameraStatisticsToJson(cameraDataModel.session))
            }
            val cameraConnectionData = `object`.cameraConnectionData
            if (cameraConnectionData != null) {
                addCameraConnection(cameraConnectionData, json)
            }
        }
        val sensorData = scanPartModel.sensorData
        if (sensorData != null) {
            addSensorData(sensorData, json)
        }
        block.invoke(json, scanPartModel.fileData)
    }

    fun addLivenessUploads(
        livenessDataModel: LivenessDataModel?,
        type: String,
        usabilityExpected: Boolean,
        block: (JSONObject, FileDataInterface) -> Unit
    ) {
        // The model and each frame must be non-null. With no frames, only the blob, if present, is
        // passed on.
        val frames = livenessDataModel!!.frames
        if (frames != null) {
            var i = 0
            for (face in frames) {
                // Pre-increment numbers frames from 1, so type LIVENESS gives LIVENESS_1,
                // LIVENESS_2. The metadata order set below is zero-based, so the first frame has
                // order 0.
                val json = JSONObject()
                    .put("multipartName", face!!.fileName)
                    .put("fileType", face.fileType)
                    .put("uploadType", type + "_" + ++i)
                    .put("usabilityExpected", usabilityExpected)
                val cameraPosition = face.cameraPosition
                if (cameraPosition != null) {
                    json.put(
                        "captureMode",
                        if (cameraPosition === ImageData.CameraPosition.FRONT) "front" else "back"
                    )
                }
                val uploadMetadata = face.uploadMetadata
                if (uploadMetadata != null) {
                    uploadMetadata.put("order", i - 1)
                    json.put("fileMetaData", uploadMetadata)
                }
                val cameraDataModel = face.cameraDataModel
                if (cameraDataModel != null) {
                    json.put("cls", cameraStatisticsToJson(cameraDataModel.frame))
                    json.put("clsm", cameraStatisticsToJson(cameraDataModel.session))
                }
                val cameraConnectionData = face.cameraConnectionData
                if (cameraConnectionData != null) {
                    addCameraConnection(cameraConnectionData, json)
                }
                block.invoke(json, face)
            }
        }
        // The blob follows all frames and is always marked as not usability-expected.
        val blob = livenessDataModel.blob
        if (blob != null) {
            val json = JSONObject()
                .put("multipartName", blob.fileName)
                .put("fileType", blob.fileType)
                .put("uploadType", type + "_BLOB")
                .put("usabilityExpected", false)
            block.invoke(json, blob)
        }
    }

    fun cameraStatisticsToJson(statistics: CameraStatistics): JSONObject {
        val jsonObj = JSONObject()
        // t first holds timestamp; when sequence is true, t is overwritten with start_time and p
        // and q carry count and duration. y always records the sequence flag.
        jsonObj.put("t", statistics.timestamp)
        val label = statistics.label
        if (label != null) {
            jsonObj.put("l", label)
        }
        jsonObj.put("y", statistics.sequence)
        if (statistics.sequence) {
            jsonObj.put("t", statistics.start_time)
            jsonObj.put("p", statistics.count)
            jsonObj.put("q", statistics.duration)
        }
        return jsonObj
    }


    fun addCameraConnection(cameraConnectionData: CameraConnectionData, json: JSONObject) {
        // Skipped when the descriptor already has a resolution entry equal to
        // UploadResolution.DEBUG's string form.
        if (json.optString("resolution") == UploadResolution.DEBUG.toString()) {
            return
        }
        json
            .getOrPut<JSONObject>("riskSignals") { JSONObject() }
            .put("cameraStackTrace", JSONArray(cameraConnectionData.data))
    }

    fun addSensorData(sensorData: SensorDataResult, json: JSONObject) {
        // Same DEBUG skip as addCameraConnection.
        if (json.optString("resolution") == UploadResolution.DEBUG.toString()) {
            return
        }
        val sensorDataObjectWrapper = json
            .getOrPut<JSONObject>("riskSignals") { JSONObject() }

        val sensorDataObject = JSONObject()
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Pinned to UTC with Locale.US, timestamp 0 becomes 1970-01-01T00:00:00.000Z.
        val formatter = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US
        )
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        sensorDataObject.put("startTime", formatter.format(Date(sensorData.initialTimestamp)))
        sensorDataObject.put("credentialId", sensorData.credentialId)
        // Sent as a string, so 50 becomes "50".
        sensorDataObject.put("samplingIntervalMs", sensorData.samplingTime.toString() + "")
        for (sensorDataProvider in sensorData.data) {
            // Providers are keyed by their lower-cased uploadName, so when two share a type only
            // the last one's JSON remains.
            val type = sensorDataProvider.getType().uploadName.lowercase(Locale.getDefault())
            sensorDataObject.put(type, sensorDataProvider.toJson())
        }
        sensorDataObjectWrapper.put("sensorData", sensorDataObject)
    }
}
