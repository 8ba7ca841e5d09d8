package com.ixrerex.commons.camera

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF

import com.ixrerex.commons.log.Log

private const val TAG = "CameraUtils"

/**
 * Returns the largest square of the shorter side, centered. Example: a 100x60 rect at (0,0) gives
 * (20,0,80,60).
 */
fun centerCropRect(extractionArea: Rect): Rect {
    if (extractionArea.isEmpty) {
        // Nothing to crop, return an empty Rect
        return Rect(0, 0, 0, 0)
    }

    val croppedWidth: Int
    val croppedHeight: Int

    // Width/height at most 1 means portrait or square, so the width is the shorter side.
    if (extractionArea.width().toFloat() / extractionArea.height() <= 1) {
        croppedWidth = extractionArea.width()
        croppedHeight = extractionArea.width()
    } else {
        croppedWidth = extractionArea.height()
        croppedHeight = extractionArea.height()
    }

    val left = extractionArea.left + ((extractionArea.width() - croppedWidth).toFloat() / 2).toInt()
    val top = extractionArea.top + ((extractionArea.height() - croppedHeight).toFloat() / 2).toInt()

    return Rect(left, top, left + croppedWidth, top + croppedHeight)
}

fun frameCropRect(
    metadata: Frame.Metadata,
    cameraSettings: CameraSettings,
    extractionArea: Rect?,
    centerCrop: Boolean = false,
    capture: Boolean = false
): Rect {
    var cropX: Int
    var cropY: Int
    var cropWidth: Int
    var cropHeight: Int

    // Without an extraction area the whole frame is cropped.
    val cropRect = if (extractionArea == null) {
        if (frameRotationMatchesPreviewRotation(metadata, cameraSettings)) metadata.size.toRectF() else metadata.size.flip().toRectF()
    }
        else if (capture) surfaceToCapture(metadata, cameraSettings, extractionArea)
        else surfaceToPreview(cameraSettings, extractionArea)

    // Height/width of the extraction area (else of the frame in preview axes), not of the mapped cropRect.
    val ratio = extractionArea?.let { it.height().toFloat() / it.width() } ?: (cropRect.height() / cropRect.width())

    if (frameRotationMatchesPreviewRotation(metadata, cameraSettings)) {
        // Settings.preview and metadata.size have the same ratio, the axes are kept.
        cropX = cropRect.left.toInt()
        cropY = cropRect.top.toInt()
        cropWidth = cropRect.width().toInt()
        cropHeight = cropRect.height().toInt()

        // Squares along the shorter side: a wide area trims x, a tall one trims y.
        if (centerCrop && ratio <= 1) {
            cropX += (cropWidth - cropHeight) / 2
            cropWidth = cropHeight
        } else if (centerCrop) {
            cropY += (cropHeight - cropWidth) / 2
            cropHeight = cropWidth
        }
    } else {
        // Settings.preview and metadata.size do not have the same ratio, x and y are swapped.
        cropX = cropRect.top.toInt()
        cropY = cropRect.left.toInt()
        cropWidth = cropRect.width().toInt()
        cropHeight = cropRect.height().toInt()

        if (centerCrop && ratio >= 1) {
            cropX += (cropHeight - cropWidth) / 2
            cropHeight = cropWidth
        } else if (centerCrop.not()) {
            // Swap axes
            val temp = cropWidth
            cropWidth = cropHeight
            cropHeight = temp
        } else {
            cropY += (cropWidth - cropHeight) / 2
            cropWidth = cropHeight
        }
    }

    var resultLeft = cropX
    var resultTop = cropY
    val imageWidth = metadata.size.width
    val imageHeight = metadata.size.height
    val rotation = metadata.rotation
    if (
        (!cameraSettings.frontFacing && (rotation == 180 || rotation == 360 || rotation == 270)) ||
        (cameraSettings.frontFacing && (rotation == 90 || rotation == 180))
    ) {
        // Mirror left/top so the hole keeps its size in the rotated image
        Log.v(TAG, "Adapting left/top because of image rotation")
        // Mirrors the offset, not the size. Example: image width 640, crop width 200, left 100
        // gives 340.
        resultLeft = imageWidth - cropWidth - resultLeft
        resultTop = imageHeight - cropHeight - resultTop
    }

    val cropRight = resultLeft + cropWidth
    val cropBottom = resultTop + cropHeight

    // Checks
    if (resultLeft < 0 ||
        resultLeft > metadata.size.width ||
        resultTop < 0 ||
        resultTop > metadata.size.height ||
        cropRight < 0 ||
        cropRight > metadata.size.width ||
        cropBottom < 0 ||
        cropBottom > metadata.size.height
    ) {
        // Only logs; out-of-bounds values are returned unclamped.
        Log.w(
            TAG,
            ("Invalid parameters for cropping:\n" +
                    "\t\t\t\t\t| holeLeft: $resultLeft ; \n" +
                    "\t\t\t\t\t| holeTop: $resultTop ; \n" +
                    "\t\t\t\t\t| holeWidth: $cropWidth ; \n" +
                    "\t\t\t\t\t| holeHeight $cropHeight ; \n" +
                    "\t\t\t\t\t| cameraSettings: $cameraSettings\n" +
                    "\t\t\t").trimIndent()
        )
    }
    return Rect(resultLeft, resultTop, resultLeft + cropWidth, resultTop + cropHeight)
}

/**
 * Returns true when the frame size has the same ratio as the preview, so the frame doesn't have to be rotated
 * to match the preview rotation.
 */
fun frameRotationMatchesPreviewRotation(metadata: Frame.Metadata, cameraSettings: CameraSettings): Boolean {
    // Exact equality, so any ratio difference counts as rotated.
    return metadata.size.ratio == cameraSettings.preview.ratio
}

/**
 * Maps a rect from the coordinate system of the Preview to the coordinate system of the Surface
 */
fun previewToSurface(cameraSettings: CameraSettings, rect: RectF): RectF {
    val matrix = Matrix().apply {
        val scaleX = cameraSettings.scaledPreview.width.toFloat() / cameraSettings.preview.width
        val scaleY = cameraSettings.scaledPreview.height.toFloat() / cameraSettings.preview.height
        // Mirrors x for the front camera. The translation by the scaled width brings negative x
        // back into [0, width].
        if (cameraSettings.frontFacing) {
            setScale(scaleX * -1, scaleY)
            postTranslate(cameraSettings.scaledPreview.width.toFloat(), 0f)
        } else {
            setScale(scaleX, scaleY)
        }
    }

    // Centers the scaled preview on the surface. Example: surface 1080, scaled preview 1200 gives
    // -60.
    val previewTranslationX = (cameraSettings.surface.width - cameraSettings.scaledPreview.width) / 2f
    val previewTranslationY = (cameraSettings.surface.height - cameraSettings.scaledPreview.height) / 2f
    val sourceHole = RectF(rect)
    val mappedHole = RectF()
    matrix.mapRect(mappedHole, sourceHole)
    mappedHole.offset(previewTranslationX, previewTranslationY)

    return mappedHole
}

/**
 * Maps a rect from the coordinate system of the Surface to the coordinate system of the Frame
 * */
fun surfaceToCamera(cameraSettings: CameraSettings, metadata: Frame.Metadata, rect: Rect): RectF {
    val mappedHole = surfaceToPreview(cameraSettings, rect) { rotateToFrame(metadata, it) }

    // Keep values in borders
    val size = metadata.size
    // Clamps to the frame bounds so the result never leaves the image.
    mappedHole.left = maxOf(mappedHole.left, 0f)
    mappedHole.top = maxOf(mappedHole.top, 0f)
    mappedHole.right = minOf(mappedHole.right, size.width.toFloat())
    mappedHole.bottom = minOf(mappedHole.bottom, size.height.toFloat())
    return mappedHole
}

/** surfaceToCamera's matrix step from the Surface orientation to the Frame's. */
fun rotateToFrame(metadata: Frame.Metadata, it: Matrix) {
    // Rotate from the Surface orientation to the Frame orientation and move the result back
    // into positive Frame coordinates. Front/back cameras are not taken into account.
    it.postRotate(360f - metadata.rotation, 0f, 0f)
    // Rotation 0 gives 360, which is an identity rotation and needs no translation.
    when (360 - metadata.rotation) {
        90 -> it.postTranslate(metadata.size.width.toFloat(), 0f)
        180 -> it.postTranslate(metadata.size.width.toFloat(), metadata.size.height.toFloat())
        270 -> it.postTranslate(0f, metadata.size.height.toFloat())
    }
}

/**
 * Maps a rect from the coordinate system of the Surface to the coordinate system of the Preview
 */
fun surfaceToPreview(
    cameraSettings: CameraSettings,
    rect: Rect,
    manipulateMatrix: ((Matrix) -> Unit)? = null
): RectF {
    val matrix = Matrix().apply {
        val scaleX = cameraSettings.preview.width.toFloat() / cameraSettings.scaledPreview.width
        val scaleY = cameraSettings.preview.height.toFloat() / cameraSettings.scaledPreview.height
        setScale(scaleX, scaleY)
        // Runs after the scale, so any post-operations apply in preview coordinates.
        manipulateMatrix?.invoke(this)
    }

    val previewTranslationX = (cameraSettings.scaledPreview.width - cameraSettings.surface.width) / 2f
    val previewTranslationY = (cameraSettings.scaledPreview.height - cameraSettings.surface.height) / 2f
    val sourceRect = RectF(rect)
    // The offset is applied in surface coordinates before scaling. Example: scaled 1200, surface
    // 1080 gives +60, then a preview of 600 scales by 0.5.
    sourceRect.offset(previewTranslationX, previewTranslationY)

    val mappedRect = RectF()
    matrix.mapRect(mappedRect, sourceRect)
    return mappedRect
}

/**
 * Maps a rect from the coordinate system of the Surface to the coordinate system of the captured Frame
 */
fun surfaceToCapture(
    metadata: Frame.Metadata,
    cameraSettings: CameraSettings,
    rect: Rect,
    manipulateMatrix: ((Matrix) -> Unit)? = null
): RectF {
    val scaleMatrix = Matrix()
    // Flips the frame size when its ratio differs from the preview, so the axes line up.
    val captureSize = if (frameRotationMatchesPreviewRotation(metadata, cameraSettings)) metadata.size else metadata.size.flip()
    // Example: preview 640x480 and capture 1920x1440 give a scale of 3.
    val scaleX = captureSize.width.toFloat() / cameraSettings.preview.width
    val scaleY = captureSize.height.toFloat() / cameraSettings.preview.height
    scaleMatrix.setScale(scaleX, scaleY)

    val mappedRect = RectF()
    scaleMatrix.mapRect(mappedRect, surfaceToPreview(cameraSettings, rect, manipulateMatrix))
    return mappedRect
}
