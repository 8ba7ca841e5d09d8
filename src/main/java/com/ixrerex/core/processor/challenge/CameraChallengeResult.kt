/*
 * Serializes a camera challenge to JSON, gzips the text and returns it as an extraction result.
 * The JSON holds the adjustable controls, the frames, the camera info and any white balance modes.
 */
package com.ixrerex.core.processor.challenge

import com.ixrerex.commons.camera.CameraCapabilities
import com.ixrerex.commons.camera.DefaultCameraCapabilities
import com.ixrerex.core.data.scan.ByteArrayData
import com.ixrerex.core.extraction.result.DataExtractionResult
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ExtractionResultProvider
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.toGzip
import org.json.JSONArray
import org.json.JSONObject

data class CameraChallengeResult(
	val classifier: String,
	var capabilities: CameraCapabilities = DefaultCameraCapabilities(),
	var frames: MutableList<CameraChallengeFrame> = mutableListOf()
) : StaticModel, ExtractionResultProvider {
	/**
	 * The classifier parameter is not used: the result carries this object's own classifier, and
	 * side and batchId are passed through.
	 */
	override fun getExtractionResult(side: String, classifier: String, batchId: String?): ExtractionResult {
		val classifier1 = this.classifier
		val byteArrayData = ByteArrayData()
		val toGzip = toJsonString().toGzip()
		byteArrayData.data = toGzip
		byteArrayData.mimeType = "application/x-gzip-compressed"
		return DataExtractionResult(side, classifier1, batchId, byteArrayData)
	}
	
	internal fun toJson(): JSONObject {
		val jsonObject = JSONObject()
		val capabilities = capabilities
		val jsonArray = JSONArray()
		// Only capabilities that are true are listed, so a camera with no adjustable controls
		// gives an empty array.
		if (capabilities.canAdjustFocus) jsonArray.put("FOCUS")
		if (capabilities.canAdjustExposure) jsonArray.put("EXPOSURE")
		if (capabilities.canAdjustWhiteBalance) jsonArray.put("WHITE_BALANCE")
		jsonObject.put("capabilities", jsonArray)
		jsonObject.put("images", JSONArray(frames.map { frame -> frame.toJsonObject() }))
		jsonObject.put("cameraInfo", this.capabilities.info)
		val availableWhiteBalanceModes: Array<String> = this.capabilities.availableWhiteBalanceModes
		// The whiteBalanceModes key is left out entirely when no modes are available.
		if (availableWhiteBalanceModes.isNotEmpty()) {
			jsonObject.put("whiteBalanceModes", JSONArray(availableWhiteBalanceModes))
		}
		return jsonObject
	}
	
	internal fun toJsonString(): String {
		// Any exception while building or printing the JSON falls back to an empty object, so the
		// gzip input is always a string.
		return runCatching { toJson().toString() }.getOrNull() ?: "{}"
	}
}
