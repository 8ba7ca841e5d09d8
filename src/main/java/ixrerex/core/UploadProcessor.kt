/*
 * Assembles a multipart upload from scan parts. addScanPart routes each model by type, picks a
 * resolution, builds a JSON metadata object and hands the part headers and payload to callback.
 * File parts pass through addFileBytes, which appends their metadata to jsonParts. Inline data
 * parts are named "data<n>" from the current size of multipartParts, so names depend on call
 * order. The callback must be set before parts are added, because notifyCallback does nothing
 * while it is null. addInstallationId runs afterwards over a finished array of part objects.
 */
package ixrerex.core

import android.content.Context
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.ImageDataInterface
import com.ixrerex.commons.camera.MultiResolutionImageData
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.ByteArrayData
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.core.enums.UploadResolution
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.LivenessScanPartModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.UploadSettingsModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.util.forEach
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.core.util.installationId
import com.ixrerex.core.util.getOrPut
import com.ixrerex.core.util.putIfNotNullOrBlank
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

/**
 * setInstallationId nests the installation id under the riskSignals object of a part.
 */
private const val INSTALLATION_ID_2_JSON_KEY = "installationId"
private const val RISK_SIGNALS_JSON_KEY = "riskSignals"

/**
 * dataAccessEncryption supplies the session key for reading file bytes, and addInstallationId also
 * casts it to Context.
 */
class UploadProcessor(val dataManager: DataManager, val dataAccessEncryption: DataAccessEncryption) : UploadDataProcessor {

    /**
     * Receives part headers, payload and a position; every call in this class passes -1.
     */
    var callback: UploadPartAdapter? = null

    /**
     * Rewritten by each addPhysicalIdPart call, so it reflects only the last physical part. It is
     * true only when that part was kept at UHD.
     */
    var uhdSelected = false

    /**
     * Holds the metadata of each file payload, appended by addFileBytes before the bytes are read.
     */
    val jsonParts = JSONArray()
    /**
     * Holds name/uploadType entries for inline data parts; its length numbers the next "data"
     * part.
     */
    val multipartParts = JSONArray()

    /**
     * Shared by all images, so each putCameraMetadata call overwrites the previous image's values.
     */
    val metaInfo = MetaInfo()

    /**
     * Requires an UploadSettingsModel in dataManager, since the !! throws when it is missing. The
     * camera value is the lowercased position name, or null when no position is set.
     */
    fun putCameraMetadata(dataModel: ImageDataInterface) {
        val cameraPosition = dataModel.cameraPosition?.name?.lowercase()
        metaInfo.put("camera", cameraPosition)
        metaInfo.put(
            "actualResolution",
            dataManager[UploadSettingsModel::class.java]!!.uploadImageResolution.toString()
        )
        metaInfo.put(
            "requestedResolution",
            dataManager[UploadSettingsModel::class.java]!!.requestedImageResolution.toString()
        )
    }

    fun notifyCallback(headers: Array<String>, data: Serializable, position: Int) {
        callback?.let { it1 -> it1(headers, data, position) }
    }

    fun addPhysicalIdPart(
        uploadType: String,
        scanPartModel: PhysicalIdScanPartModel,
        fileData: FileDataInterface,
        isMainPart: Boolean
    ) {
        // The !! makes a stored UploadSettingsModel a precondition of every physical part.
        val selectedResolution =
            dataManager.get(UploadSettingsModel::class.java)!!.uploadImageResolution
        var resolution: UploadResolution

        // Takes the best resolution the file actually holds, in the order UHD, FHD, DEBUG.
        // Single-resolution data, or data holding none of these, defaults to FHD.
        if (fileData is MultiResolutionImageData) {
            resolution = when {
                fileData.dataForResolution(UploadResolution.UHD).hasData -> UploadResolution.UHD
                fileData.dataForResolution(UploadResolution.FHD).hasData -> UploadResolution.FHD
                fileData.dataForResolution(UploadResolution.DEBUG).hasData -> UploadResolution.DEBUG
                else -> UploadResolution.FHD
            }
        } else {
            resolution = UploadResolution.FHD
        }

        // Keeps UHD only when it was the selected resolution. For example, selected FHD with UHD
        // data available gives FHD, while selected UHD with UHD data stays UHD. DEBUG is always
        // kept.
        if (selectedResolution !== resolution) {
            resolution =
                when {
                    resolution === UploadResolution.DEBUG -> UploadResolution.DEBUG
                    resolution === UploadResolution.UHD -> UploadResolution.FHD
                    resolution === UploadResolution.FHD -> UploadResolution.FHD
                    else -> UploadResolution.FHD
                }
        }

        uhdSelected = resolution === UploadResolution.UHD
        // Selection happens before hasData and fileName are read below, so those reads follow the
        // chosen resolution.
        if (fileData is MultiResolutionImageData) {
            fileData.selectResolution(resolution)
        }

        // Without data no file part is sent, but a main part still gets its JSON data part further
        // down.
        if (fileData.hasData) {
            // Country prefers a non-empty issuing country from the scanned document and otherwise
            // falls back to the selected country's ISO code.
            val multipartJson = JSONObject()
                .put("multipartName", fileData.fileName)
                .put("fileType", fileData.fileType)
                .put("uploadType", uploadType)
                .put(
                    "country",
                    scanPartModel.documentData?.issuingCountry?.takeIf { it.isNotEmpty() }
                        ?: scanPartModel.selectionModel.country.isoCode
                )
                .put(
                    "idType",
                    scanPartModel.selectionModel.physicalDocumentType.idType.name
                )
                .put("resolution", resolution.toString())

            // A main part passes its usability flag straight through. A supporting image needs
            // both its classifier entry to expect usability and the part's flag; a missing
            // classifier image counts as false.
            when {
                isMainPart -> {
                    multipartJson.put("usabilityExpected", scanPartModel.usability)
                }

                else -> {
                    val supportingImageExpectsUsability =
                        scanPartModel.imageForClassifier(uploadType)?.usabilityExpected
                            ?: false

                    multipartJson.put(
                        "usabilityExpected",
                        supportingImageExpectsUsability && scanPartModel.usability
                    )
                }
            }

            (fileData as? ImageDataInterface)?.let { imgData ->
                // Flash and front camera challenge images carry no capture mode
                if (uploadType != "FRONT_WITH_FLASH" && !uploadType.contains("FRONT_CAMERA_CHALLENGE")) {
                    // A null camera position leaves captureMode out.
                    imgData.cameraPosition?.let { pos ->
                        multipartJson.put(
                            "captureMode",
                            if (pos === ImageData.CameraPosition.FRONT) "front" else "back"
                        )
                    }
                }

                imgData.metadata?.let { multipartJson.put("fileMetaData", it.asJson()) }

                // cls carries per-frame camera statistics and clsm carries session statistics.
                imgData.cameraDataModel?.let { cameraDataModel ->
                    multipartJson.put(
                        "cls",
                        UploadJsonBuilder.cameraStatisticsToJson(cameraDataModel.frame)
                    )

                    multipartJson.put(
                        "clsm",
                        UploadJsonBuilder.cameraStatisticsToJson(cameraDataModel.session)
                    )
                }
                imgData.cameraConnectionData?.let { data ->
                    UploadJsonBuilder.addCameraConnection(data, multipartJson)
                }
            }

            scanPartModel.sensorData?.let { data ->
                UploadJsonBuilder.addSensorData(data, multipartJson)
            }

            // Records camera metadata for images, then appends the JSON and streams the bytes.
            addPartFileData(this, multipartJson, fileData)
        }

        // Only main parts get this extra JSON part, and it is added even when the file had no
        // data.
        if (isMainPart) {
            val data = JSONObject()
            scanPartModel.documentData?.fillRequest(data, scanPartModel)
            data.put("idType", scanPartModel.selectionModel.physicalDocumentType.idType.name)
            data.put("documentVariant", scanPartModel.selectionModel.variant.variant.name)
                .putIfNotNullOrBlank(
                    "issuingCountry",
                    scanPartModel.documentData?.issuingCountry?.takeIf { it.isNotEmpty() }
                        ?: scanPartModel.selectionModel.country.isoCode
                )

            val jsonString = data.toString()
            // The name comes from the count before the put below, so the first inline part is
            // data0 and the next data1.
            val partName = "data" + multipartParts.length()
            val contentLength = jsonString.length
            val headers = MultipartHeaders.buildPartHeaders(
                partName,
                contentLength,
                "application/json; charset=UTF-8"
            )
            notifyCallback(headers, jsonString, -1)

            multipartParts.put(
                JSONObject().put("multipartName", partName).put(
                    "uploadType",
                    uploadType
                )
            )
        }
    }

    fun addScanPart(uploadType: String, model: ScanPartModel) {
        when (model) {
            is PhysicalIdScanPartModel -> {
                // Main sides use the model's own file; any other upload type is looked up through
                // the classifier results.
                val mainPart = arrayOf(
                    "FRONTSIDE",
                    "BACKSIDE",
                    "FACE"
                ).contains(uploadType)

                val scanResult = when {
                    mainPart -> model.fileData
                    else -> model.scanResultForClassifier(uploadType)?.data
                }

                // An upload type with no scan result adds nothing.
                if (scanResult == null) {
                    return
                }

                when (scanResult) {
                    is FileDataInterface -> addPhysicalIdPart(
                        uploadType,
                        model,
                        scanResult,
                        mainPart
                    )

                    is com.ixrerex.core.data.scan.DataInterface<*> -> {
                        // Example: uploadType "X_GZIP" with a gzip mime type, at two existing
                        // parts, is sent as "data2_gzip" with uploadType "X".
                        val finalUploadType = uploadType.removeSuffix("_GZIP")
                        val suffix =
                            if (scanResult.mimeType == "application/x-gzip-compressed") "_gzip" else ""
                        val multipartName =
                            "data" + multipartParts.length().toString() + suffix

                        // Only ByteArrayData can be sent inline; any other DataInterface returns
                        // before anything is added.
                        val data = when (scanResult) {
                            is ByteArrayData -> scanResult.data
                            else -> return
                        }

                        val headers = MultipartHeaders.buildPartHeaders(
                            multipartName,
                            data.size,
                            scanResult.mimeType
                        )
                        notifyCallback(headers, data, -1)

                        multipartParts.put(
                            JSONObject().put("multipartName", multipartName).put(
                                "uploadType",
                                finalUploadType
                            )
                        )
                    }
                    else -> {}
                }
            }

            is LivenessScanPartModel -> {
                // Adapts addFileData to the callback shape that UploadJsonBuilder expects.
                val addFile = { metaData: JSONObject, fileData: FileDataInterface ->
                    addFileData(this, metaData, fileData)
                }
                // The two liveness modes upload from livenessData and add nothing when it is null.
                // Every other mode goes through addScanPartUpload at FHD.
                when (model.mode) {
                    in arrayOf(ScanMode.IXREREX_LIVENESS, ScanMode.IXREREX_PREMIUM) -> {
                        model.livenessData?.let { data ->
                            UploadJsonBuilder.addLivenessUploads(
                                data,
                                uploadType,
                                model.usability,
                                addFile
                            )
                        }
                    }

                    else -> {
                        UploadJsonBuilder.addScanPartUpload(
                            model,
                            uploadType,
                            UploadResolution.FHD,
                            addFile
                        )
                    }
                }
            }

            is DigitalIdScanPartModel -> {
                // Digital IDs upload only in FILE mode with data present; anything else adds
                // nothing.
                val fileData = model.fileData.takeIf { it.hasData && model.mode == ScanMode.FILE }
                    ?: return
                // parts.first() throws NoSuchElementException when the model has no parts.
                val json = JSONObject().put("uploadType", uploadType)
                    .put("multipartName", fileData.fileName)
                    .put("type", model.documentType.title)
                    .put("country", model.country.isoCode)
                    .put("fileType", model.parts.first().options.fileType)
                    .put("docType", model.parts.first().options.idType)
                    .put("usabilityExpected", model.usability)

                addFileData(this, json, fileData)
            }
        }
    }

    companion object {
        fun addPartFileData(
            processor: UploadProcessor,
            metaData: JSONObject,
            fileData: FileDataInterface
        ) {
            if (fileData is ImageDataInterface) {
                processor.putCameraMetadata(fileData)
            }
            processor.addFileBytes(metaData, fileData)
        }

        fun addFileData(
            processor: UploadProcessor,
            metaData: JSONObject,
            fileData: FileDataInterface
        ) {
            if (fileData is ImageDataInterface) {
                processor.putCameraMetadata(fileData)
            }

            processor.addFileBytes(metaData, fileData)
        }

        // Skips adding installation id if resolution debug is selected.
        fun setInstallationId(
            installationId: String,
            multipartJson: JSONObject
        ) {
            // Reads the resolution the part's JSON carries; a missing key yields an empty string,
            // which is never DEBUG.
            val resolution = multipartJson.optString("resolution")
            if (resolution == UploadResolution.DEBUG.toString()) {
                return
            }

            // The cast throws if riskSignals already holds something other than a JSONObject.
            val riskSignalJsonObject = multipartJson.getOrPut(RISK_SIGNALS_JSON_KEY) { JSONObject() } as JSONObject
            riskSignalJsonObject.put(INSTALLATION_ID_2_JSON_KEY, installationId)
        }
    }

    fun addFilesWithMetaData(metaData: JSONObject, fileData: FileDataInterface) = addFileData(this, metaData, fileData)

    /**
     * The metadata is appended before the read, so a failed read still leaves its entry in
     * jsonParts. The exception is logged and rethrown to the caller.
     */
    fun addFileBytes(multipartJson: JSONObject, fileData: FileDataInterface) {
        jsonParts.put(multipartJson)

        try {
            val bytes = FileUtil.readFile(fileData.data, dataAccessEncryption.sessionKey)
            val headers = MultipartHeaders.buildPartHeaders(
                fileData.fileName,
                bytes.size,
                fileData.mimeType
            )
            notifyCallback(headers, bytes, -1)
        } catch (e: Exception) {
            Log.e("DefaultUploadProcessor", "Error adding file data", e)
            throw e
        }
    }

    fun addInstallationId(uploadParts: JSONArray) {
        // An empty array returns before the installation id is fetched.
        if (uploadParts.length() == 0) return

        val installationId =
            deviceUtil.installationId(dataAccessEncryption as Context)
        // Each element is treated as a JSONObject, and parts at DEBUG resolution are skipped by
        // setInstallationId.
        uploadParts.forEach<JSONObject> { uploadPart -> setInstallationId(installationId, uploadPart) }
    }
}
