/*
 * Holds one camera frame as raw bytes plus a Metadata record of capture settings, with value
 * semantics for both. Callers pass either a ready Metadata to the primary constructor or flat
 * settings to the secondary one, which builds the Metadata and turns a ColorSpaceTransform into
 * nine floats. Both classes override equality, hashing and toString so that arrays compare and
 * hash by content. clone() shares the byte array and Metadata with the original, while deepCopy()
 * builds a new byte array, Metadata and Size.
 */
package com.ixrerex.commons.camera

import android.hardware.camera2.params.ColorSpaceTransform
import android.util.Rational
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.enums.FlashState
import java.io.Serializable

const val FRAME_DATA_DEFAULT_SIZE_WIDTH = 0

const val FRAME_DATA_DEFAULT_SIZE_HEIGHT = 0

const val FRAME_DATA_DEFAULT_ROTATION = 0

const val FRAME_DATA_DEFAULT_LENS_POSITION = 0F

const val FRAME_DATA_DEFAULT_APERTURE = 0F

const val FRAME_DATA_DEFAULT_ISO = 0

const val FRAME_DATA_DEFAULT_IMAGE_FORMAT = 17

const val FRAME_DATA_DEFAULT_ORIENTATION = 0

const val FRAME_DATA_DEFAULT_IS_PORTRAIT = false

const val FRAME_DATA_DEFAULT_SHUTTER_SPEED = 0L

const val FRAME_DATA_DEFAULT_IS_REALTIME = false

const val FRAME_DATA_DEFAULT_IS_FLASH_ON = false

/**
 * Returns a separate array with the same content, so writes to the copy never reach the source; an
 * empty input gets a new zero-length array without calling arraycopy.
 */
private fun ByteArray.deepCopy(): ByteArray {
    if (isEmpty()) return ByteArray(0)
    val copy = ByteArray(size)
    System.arraycopy(this, 0, copy, 0, size)
    return copy
}

/**
 * copyElements writes the matrix in row-major order, so index i holds row i / 3, column i % 3; for
 * example, index 5 is row 1, column 2. The Rational.ZERO fill only satisfies the Array
 * initializer, since copyElements overwrites all nine slots.
 */
fun ColorSpaceTransform.toFloatArray(): FloatArray {
    // The 3x3 transform matrix is copied out as 9 rationals and converted to floats
    val matrix = Array<Rational>(9) { Rational.ZERO }
    copyElements(matrix, 0)
    return FloatArray(9) { matrix[it].toFloat() }
}

/**
 * byteArray and metadata are mutable vars, so two holders of one Frame see each other's changes
 * unless deepCopy is used.
 */
data class Frame(
    var byteArray: ByteArray = ByteArray(0),
    var metadata: Metadata,
    var directCameraFrame: Boolean = false,
) : Cloneable {

    /**
     * Any setting left out takes its FRAME_DATA_DEFAULT value, timestamp reads the clock at call
     * time, and a null colorSpaceTransform stays null.
     */
    constructor(
        byteArray: ByteArray = ByteArray(0),
        size: Size = Size(FRAME_DATA_DEFAULT_SIZE_WIDTH, FRAME_DATA_DEFAULT_SIZE_HEIGHT),
        rotation: Int = FRAME_DATA_DEFAULT_ROTATION,
        iso: Int = FRAME_DATA_DEFAULT_ISO,
        lensPosition: Float = FRAME_DATA_DEFAULT_LENS_POSITION,
        shutterSpeed: Long = FRAME_DATA_DEFAULT_SHUTTER_SPEED,
        colorSpaceTransform: ColorSpaceTransform? = null,
        aperture: Float = FRAME_DATA_DEFAULT_APERTURE,
        orientation: Int = FRAME_DATA_DEFAULT_ORIENTATION,
        isPortrait: Boolean = FRAME_DATA_DEFAULT_IS_PORTRAIT,
        imageFormat: Int = FRAME_DATA_DEFAULT_IMAGE_FORMAT,
        timestamp: Long = System.currentTimeMillis(),
        isFlashOn: Boolean = FRAME_DATA_DEFAULT_IS_FLASH_ON,
        cameraConnectionData: CameraConnectionData? = null,
        flashState: FlashState = FlashState.UNAVAILABLE,
        frameTime: Long? = null,
        isRealtime: Boolean = FRAME_DATA_DEFAULT_IS_REALTIME
    ) : this(
        byteArray,
        Metadata(
            size = size,
            rotation = rotation,
            iso = iso,
            shutterSpeed = shutterSpeed,
            lensPosition = lensPosition,
            colorSpaceTransform = colorSpaceTransform?.toFloatArray(),
            aperture = aperture,
            orientation = orientation,
            isPortrait = isPortrait,
            imageFormat = imageFormat,
            timestamp = timestamp,
            isFlashOn = isFlashOn,
            cameraConnectionData = cameraConnectionData,
            flashState = flashState,
            frameTime = frameTime,
            isRealtime = isRealtime
        )
    )

    /**
     * Object.clone makes a shallow copy, so the clone points at the same byteArray and Metadata,
     * and mutating either through the clone changes the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Only the bytes and metadata are passed, so the copy's directCameraFrame is always false.
     */
    public fun deepCopy(): Frame {
        return Frame(byteArray.deepCopy(), metadata.deepCopy())
    }

    // directCameraFrame is not part of equality, hashing or the string form
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Frame
        // contentEquals compares bytes element by element, whereas the generated data-class equals
        // would compare array references.
        if (!byteArray.contentEquals(other.byteArray)) return false
        if (metadata != other.metadata) return false
        return true
    }

    override fun hashCode(): Int {
        // Matches equals by hashing byte content; for example, a content hash of 7 and a metadata
        // hash of 2 give 31 * 7 + 2 = 219.
        return 31 * byteArray.contentHashCode() + metadata.hashCode()
    }

    override fun toString(): String {
        return "Frame(byteArray=${byteArray.contentToString()}, metadata=$metadata)"
    }

    /**
     * Declares Serializable, and its defaults mirror those of the Frame secondary constructor.
     */
    data class Metadata(
        var size: Size = Size(FRAME_DATA_DEFAULT_SIZE_WIDTH, FRAME_DATA_DEFAULT_SIZE_HEIGHT),
        var rotation: Int = FRAME_DATA_DEFAULT_ROTATION,
        var iso: Int = FRAME_DATA_DEFAULT_ISO,
        var shutterSpeed: Long = FRAME_DATA_DEFAULT_SHUTTER_SPEED,
        var lensPosition: Float = FRAME_DATA_DEFAULT_LENS_POSITION,
        var colorSpaceTransform: FloatArray? = null,
        var aperture: Float = FRAME_DATA_DEFAULT_APERTURE,
        var orientation: Int = FRAME_DATA_DEFAULT_ORIENTATION,
        var isPortrait: Boolean = FRAME_DATA_DEFAULT_IS_PORTRAIT,
        var imageFormat: Int = FRAME_DATA_DEFAULT_IMAGE_FORMAT,
        var timestamp: Long = System.currentTimeMillis(),
        var isFlashOn: Boolean = FRAME_DATA_DEFAULT_IS_FLASH_ON,
        var cameraConnectionData: CameraConnectionData? = null,
        var flashState: FlashState = FlashState.UNAVAILABLE,
        var frameTime: Long? = null,
        var isRealtime: Boolean = FRAME_DATA_DEFAULT_IS_REALTIME,
    ) : Serializable {

        public fun deepCopy(): Metadata {
            // copy() shares object fields with the source, so size is replaced by a new Size with
            // the same width and height, and the two records then hold separate Size instances.
            val metadata = copy()
            metadata.size = Size(size.width, size.height)
            return metadata
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Metadata
            // Compares the same sixteen fields that hashCode uses; contentEquals treats two null
            // transforms as equal, and also two arrays holding the same nine floats.
            return size == other.size &&
                rotation == other.rotation &&
                iso == other.iso &&
                lensPosition == other.lensPosition &&
                shutterSpeed == other.shutterSpeed &&
                colorSpaceTransform.contentEquals(other.colorSpaceTransform) &&
                aperture == other.aperture &&
                orientation == other.orientation &&
                isPortrait == other.isPortrait &&
                imageFormat == other.imageFormat &&
                timestamp == other.timestamp &&
                isFlashOn == other.isFlashOn &&
                cameraConnectionData == other.cameraConnectionData &&
                flashState == other.flashState &&
                frameTime == other.frameTime &&
                isRealtime == other.isRealtime
        }

        override fun hashCode(): Int {
            // Each field is folded in with the 31 multiplier in the order equals uses; a null
            // transform, cameraConnectionData or frameTime adds 0.
            var result = size.hashCode()
            result = 31 * result + rotation
            result = 31 * result + iso
            result = 31 * result + lensPosition.hashCode()
            result = 31 * result + shutterSpeed.hashCode()
            result = 31 * result + (colorSpaceTransform?.contentHashCode() ?: 0)
            result = 31 * result + aperture.hashCode()
            result = 31 * result + orientation
            result = 31 * result + isPortrait.hashCode()
            result = 31 * result + imageFormat
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + isFlashOn.hashCode()
            result = 31 * result + (cameraConnectionData?.hashCode() ?: 0)
            result = 31 * result + flashState.hashCode()
            result = 31 * result + (frameTime?.hashCode() ?: 0)
            result = 31 * result + isRealtime.hashCode()
            return result
        }

        override fun toString(): String {
            // trimMargin drops the blank first and last lines and strips each line's tabs through
            // the pipe, leaving one " name: value" line per field.
            return ("\n\t\t\t| size: $size" +
                "\n\t\t\t| rotation: $rotation" +
                "\n\t\t\t| iso: $iso" +
                "\n\t\t\t| lensPosition: $lensPosition" +
                "\n\t\t\t| shutterSpeed: $shutterSpeed" +
                "\n\t\t\t| colorSpaceTransform: $colorSpaceTransform" +
                "\n\t\t\t| aperture: $aperture" +
                "\n\t\t\t| orientation: $orientation" +
                "\n\t\t\t| isPortrait: $isPortrait" +
                "\n\t\t\t| imageFormat: $imageFormat" +
                "\n\t\t\t| timestamp: $timestamp" +
                "\n\t\t\t| isFlashOn: $isFlashOn" +
                "\n\t\t\t| cameraConnection: $cameraConnectionData" +
                "\n\t\t\t| flashState: $flashState" +
                "\n\t\t\t| frameTime: $frameTime" +
                "\n\t\t\t| isRealtime: $isRealtime" +
                "\n\t\t").trimMargin()
        }
    }
}
