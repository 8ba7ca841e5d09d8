package com.ixrerex.commons.camera

import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.camera.CameraDataModel
import com.ixrerex.core.data.scan.FileData
import com.ixrerex.core.enums.UploadResolution
import java.io.Serializable

/**
 * A captured picture, one file per upload resolution; the file members act on the [selection]'s file,
 * [clear] removes all of them.
 */
open class ImageData : ImageDataInterface, MultiResolutionImageData, ResolutionAwareFileData, Serializable {
    enum class CameraPosition { FRONT, BACK }

    override var cameraPosition = CameraPosition.BACK
    var orientationMode: com.ixrerex.commons.enums.ScreenAngle? = null
    var selection = UploadResolution.FHD
    private val files = HashMap<UploadResolution, FileData>()
    override var metadata: ImageMetadata? = null
    override var cameraDataModel: CameraDataModel? = null
    override var cameraConnectionData: CameraConnectionData? = null
    /** Frame details a liveness frame uploads as its fileMetaData. */
    var uploadMetadata: org.json.JSONObject? = null

    override fun dataForResolution(resolution: UploadResolution): FileData = dataFor(resolution)

    override fun selectResolution(resolution: UploadResolution) { selection = resolution }

    override fun applyUploadResolution(resolution: UploadResolution) { selection = resolution }

    fun dataFor(resolution: UploadResolution): FileData = files.getOrPut(resolution) { FileData() }

    override var data: String
        get() = dataFor(selection).data
        set(value) { dataFor(selection).data = value }
    override var mimeType: String
        get() = dataFor(selection).mimeType
        set(value) { dataFor(selection).mimeType = value }
    override var fileType: String
        get() = dataFor(selection).fileType
        set(value) { dataFor(selection).fileType = value }
    override var timestamp: Long?
        get() = dataFor(selection).timestamp
        set(value) { dataFor(selection).timestamp = value }
    override val fileName: String
        get() = dataFor(selection).fileName
    override val hasData: Boolean
        get() = dataFor(selection).hasData

    override fun clear() = files.values.forEach { it.clear() }
}
