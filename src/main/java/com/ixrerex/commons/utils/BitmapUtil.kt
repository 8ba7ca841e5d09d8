/*
 * Helpers that crop, rotate, scale, rectify, decode and encrypt-save ARGB_8888 bitmaps for camera
 * frames and documents. Most transforms take a recycle flag that frees the source once a new
 * bitmap exists, so a caller may chain them (crop, then rotate or scaleRotate) and keep only the
 * final result. Rotation and scaling copy pixels into pooled ArgbImage frames, transform them
 * there and build a fresh bitmap. Reading and writing go through CipherInputStream and
 * CipherOutputStream built from the session key's ciphers.
 */
package com.ixrerex.commons.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build

import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.frameCropRect
import com.ixrerex.commons.camera.frameRotationMatchesPreviewRotation
import com.ixrerex.commons.log.Log
import com.ixrerex.core.data.document.CornerPoints
import com.ixrerex.core.models.AuthorizationModel

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream

import buffers.allocateBuffers

import image.ArgbImage
import image.BufferSpec
import image.BufferView
import image.FilterMode
import image.PlaneBuffer
import image.Rotation
import image.YuvImage

/**
 * All operations in this file assume the use of "ARGB_8888" bitmaps.
 */

/**
 * WebP format used for writing images.
 */
internal val webpFormat: Bitmap.CompressFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP

/**
 * Applies an ROI that was computed for a preview frame to a high resolution frame.
 */
fun applyPreviewFrameCropToHighResolutionFrame(frame: Frame, cameraSettings: CameraSettings, extractionArea: Rect?, centerCrop: Boolean = true, cropRect: Rect? = null): Bitmap
{
    // Ratio between the full frame width and the preview width, with the frame size flipped when
    // its rotation differs from the preview's. For example, a 1440-wide frame over a 960-wide
    // preview gives 1.5.
    val previewScaleFactor = (if (frameRotationMatchesPreviewRotation(frame.metadata, cameraSettings)) frame.metadata.size else frame.metadata.size.flip()).width / cameraSettings.preview.width.toFloat()

    // Decodes the whole frame byte array; any crop is applied afterwards.
    var bitmap = BitmapFactory.decodeByteArray(frame.byteArray, 0, frame.byteArray.size)

    if (cropRect != null)
    {
        // Scale ROI
        val scaledCropRect =
            if (previewScaleFactor == 1f)
                // A factor of exactly 1 copies the ROI unchanged and skips rounding.
                Rect(cropRect)
            else
                Rect(
                    (previewScaleFactor * cropRect.left + 0.5f).toInt(),
                    (previewScaleFactor * cropRect.top + 0.5f).toInt(),
                    (previewScaleFactor * cropRect.right + 0.5f).toInt(),
                    (previewScaleFactor * cropRect.bottom + 0.5f).toInt()
                )

        // The scaled ROI is applied only after the center crop and rotation, so it is read in the
        // coordinates of that result. Centering is forced here whatever centerCrop says. With
        // factor 1.5, a left edge of 101 becomes 151.5 + 0.5 = 152.
        bitmap = bitmap.cropRotateScale(frame.metadata, cameraSettings, extractionArea, centerCrop = true, capture = true).crop(roi = scaledCropRect)
    }
    else if (centerCrop)
    {
        bitmap = bitmap.cropRotateScale(frame.metadata, cameraSettings, extractionArea, centerCrop = true, capture = true)
    }

    // If there is no cropRect and centerCrop is false, the decoded bitmap is returned without
    // cropping or rotation.
    return bitmap
}

/**
 * Crop a bitmap to the given ROI.
 * The ROI will be constrained to the size of the bitmap.
 */
internal fun Bitmap.crop(roi: Rect, recycle: Boolean = true): Bitmap
{
    val startTimestamp = System.currentTimeMillis()

    // Negative edges are clamped to 0, so the ROI cannot start outside the bitmap.
    val roiX = maxOf(0, roi.left)
    val roiY = maxOf(0, roi.top)
    // If the ROI runs past the right edge, the width is cut to what remains. On a 100-wide bitmap,
    // left 80 and right 130 gives 130, which is outside 1..100, so the width becomes 100 - 80 =
    // 20.
    val roiWidth = if ((roi.width() + roiX) in 1..width) roi.width() else width - roiX
    val roiHeight = if ((roi.height() + roiY) in 1..height) roi.height() else height - roiY

    val croppedBitmap = Bitmap.createBitmap(this, roiX, roiY, roiWidth, roiHeight)

    Log.v("BitmapUtil", "Cropping to ${croppedBitmap.width}x${croppedBitmap.height} took ${System.currentTimeMillis() - startTimestamp} ms")

    // createBitmap can hand back the source itself, so the source is recycled only when a
    // different bitmap came back.
    if (recycle && croppedBitmap != this)
    {
        recycle()
    }

    return croppedBitmap
}

/**
 * Convenience method that performs a crop, rotate and scale in one method.
 */
internal fun Bitmap.cropRotateScale(metadata: Frame.Metadata, cameraSettings: CameraSettings, extractionArea: Rect? = null, centerCrop: Boolean = false, capture: Boolean = false, maxSize: Int? = null, recycle: Boolean = true): Bitmap
{
    // Computes the ROI from the frame metadata and settings before any rotation, so it is in the
    // sensor's orientation.
    val cropRect = frameCropRect(metadata, cameraSettings, extractionArea, centerCrop, capture)
    val rotationMulitple90 = metadata.rotation
    Log.v("BitmapUtil", "Cropping to $cropRect (${cropRect.width()}x${cropRect.height()}), rotating $rotationMulitple90 degrees, scaling to ${maxSize ?: "FULL"}")

    return if (maxSize == null)
    {
        // Each step's recycle flag frees the bitmap from the step before.
        crop(cropRect, recycle).rotate(rotationDegrees = rotationMulitple90, recycle = recycle)
    }
    else
    {
        val croppedBitmap = crop(cropRect, recycle)
        // The target size comes from the cropped bitmap before rotation, so maxSize bounds the
        // longer side of the final image whatever the rotation.
        return croppedBitmap.scaleRotate(rotationDegrees = rotationMulitple90, dstSize = croppedBitmap.widthHeightForMaxSize(maxSize), recycle = recycle)
    }
}

/**
 * Returns the maximum ROI of the given size which, if used in crop(), would produce a centered crop of the bitmap.
 */
internal fun Bitmap.getCenterCropRoi(size: Size): Rect
{
    // A bitmap of 1000x800 with a size of 600x600 gives left 200, top 100, right 800 and bottom
    // 700. A size larger than the bitmap gives negative edges, which crop() clamps.
    val left = (width - size.width) / 2
    val top = (height - size.height) / 2
    val right = left + size.width
    val bottom = top + size.height

    return Rect(left, top, right, bottom)
}

internal val Bitmap.size
    get() = Size(width, height)

/**
 * Creates an ARGB_8888 bitmap from an NV21 byte array.
 */
internal fun nv21ToBitmap(nv21Bytes: ByteArray, width: Int, height: Int): Bitmap
{
    val startTimestamp = System.currentTimeMillis()

    val rect = Rect(0, 0, width, height)

    // ARGB_8888 uses 4 bytes per pixel
    val argbRowStride = width shl 2
    // The ARGB buffer holds 4 bytes per pixel across each row. A width of 640 gives a row stride
    // of 2560.
    val argbBuffer = allocateBuffers(listOf(BufferSpec(argbRowStride * height)))[0]
    val argbImage = ArgbImage(argbBuffer, PlaneBuffer(argbRowStride, argbBuffer), width, height, rect, BufferView(argbBuffer, 0))

    // use() closes the ARGB image once the bitmap has been built from it.
    val bitmap = argbImage.use {
        val nv21Rect = Rect(0, 0, width, height)

        // Y plane, interleaved VU plane and the whole NV21 buffer
        val nv21Buffers = allocateBuffers(listOf(BufferSpec(width * height), BufferSpec(((width + 1) shr 1) * height)))
        val yBuffer = nv21Buffers[0]
        val vuBuffer = nv21Buffers[1]
        val nv21Buffer = nv21Buffers[2]

        // The raw NV21 bytes are copied into the image's buffer and converted into argbImage
        // before the NV21 image is closed.
        val nv21Image = YuvImage(nv21Buffer, PlaneBuffer(width, yBuffer), PlaneBuffer(width, vuBuffer), nv21Rect, BufferView(nv21Buffer, 1))

        nv21Image.use {
            nv21Image.buffer().put(nv21Bytes)
            nv21Image.convertTo(argbImage)
        }

        argbImage.toBitmap()
    }

    Log.v("BitmapUtil", "Bitmap creation from byte array took ${System.currentTimeMillis() - startTimestamp} ms")

    return bitmap
}

/**
 * Convenience method for decrypting and decoding a bitmap image at once.
 */
internal fun readBitmap(imagePath: String, sessionKey: AuthorizationModel.SessionKey, options: BitmapFactory.Options? = null): Bitmap?
{
    var bitmap: Bitmap? = null

    var inputStream: InputStream? = null
    try
    {
        // The file is decrypted as it streams, so no plain copy is written to disk.
        inputStream = CipherInputStream(FileInputStream(imagePath), sessionKey.decryptCipher)

        // decodeStream returns null if the decrypted data is not a decodable image.
        bitmap = BitmapFactory.decodeStream(inputStream, null, options)
    }
    catch (e: Exception)
    {
        // Errors are logged and the method returns null instead of throwing.
        Log.printStackTrace(e)
    }
    finally
    {
        try
        {
            // Closing happens in finally so the file handle is released on success and on failure.
            inputStream?.close()
        }
        catch (e: IOException)
        {
            Log.printStackTrace(e)
        }
    }

    return bitmap
}

/**
 * Rectifies the document (according to the given corner points) in the given bitmap.
 */
internal fun Bitmap.rectify(cornerPoints: CornerPoints, dstSize: Size, recycle: Boolean = true): Bitmap
{
    val matrix = Matrix()
    // Maps the four corners, in the order top-left, top-right, bottom-left, bottom-right, onto the
    // corners of a dstSize rectangle. Drawing through this matrix straightens a skewed document
    // into an upright one.
    matrix.setPolyToPoly(
        floatArrayOf(cornerPoints.tL.x, cornerPoints.tL.y, cornerPoints.tR.x, cornerPoints.tR.y, cornerPoints.bL.x, cornerPoints.bL.y, cornerPoints.bR.x, cornerPoints.bR.y)
        , 0,
        floatArrayOf(0f, 0f, dstSize.width.toFloat(), 0f, 0f, dstSize.height.toFloat(), dstSize.width.toFloat(), dstSize.height.toFloat())
        , 0, 4)

    val croppedBitmap = Bitmap.createBitmap(dstSize.width, dstSize.height, Bitmap.Config.ARGB_8888)
    Canvas(croppedBitmap).drawBitmap(this, matrix, Paint())

    // The output is always a new bitmap, so the source can be recycled without an identity check.
    if (recycle)
    {
        recycle()
    }

    return croppedBitmap
}

/**
 * Rotates the bitmap by a multiple of 90 degrees.
 */
internal fun Bitmap.rotate(rotationDegrees: Int, recycle: Boolean = true): Bitmap
{
    val startTimestamp = System.currentTimeMillis()

    // A 90 or 270 rotation swaps width and height, so 640x480 becomes 480x640.
    val outputWidth = if (rotationDegrees == 0 || rotationDegrees == 180) width else height
    val outputHeight = if (rotationDegrees == 0 || rotationDegrees == 180) height else width

    val srcFrame = ArgbImage.pool.e(width, height)
    copyPixelsToBuffer(srcFrame.buffer())

    val outputFrame = ArgbImage.pool.e(outputWidth, outputHeight)

    // Only 90, 180 and 270 pick a real rotation; any other value maps to ROTATE_0.
    val rotation = when (rotationDegrees)
    {
        90 -> Rotation.ROTATE_90
        180 -> Rotation.ROTATE_180
        270 -> Rotation.ROTATE_270
        else -> Rotation.ROTATE_0
    }

    srcFrame.rotateInto(outputFrame, rotation)

    val outputBitmap = outputFrame.toBitmap()

    // The pooled frames are closed only after toBitmap has copied their pixels.
    srcFrame.close()
    outputFrame.close()

    Log.v("BitmapUtil", "Rotating by $rotationDegrees took ${System.currentTimeMillis() - startTimestamp} ms")

    if (recycle && outputBitmap != this)
    {
        recycle()
    }

    return outputBitmap
}

/**
 * Convenience method for encrypting and saving a bitmap.
 */
internal fun saveBitmap(bitmap: Bitmap, file: File, compressFormat: Bitmap.CompressFormat, quality: Int, sessionKey: AuthorizationModel.SessionKey)
{
    var outputStream: CipherOutputStream? = null
    try
    {
        // Encrypts while the bitmap is compressed, so the file only ever holds ciphertext.
        outputStream = CipherOutputStream(FileOutputStream(file), sessionKey.encryptCipher)

        bitmap.compress(compressFormat, quality, outputStream)
        outputStream.flush()
    }
    catch (e: Exception)
    {
        Log.e("BitmapUtil", e)
    }
    finally
    {
        try
        {
            // Closing the cipher stream finishes the encryption, so it must run even after a
            // failure; errors are logged, not thrown.
            outputStream?.close()
        }
        catch (e: IOException)
        {
            Log.e("BitmapUtil", e)
        }
    }
}

/**
 * Scales the bitmap to the given size.
 */
internal fun Bitmap.scale(dstSize: Size, recycle: Boolean = true): Bitmap
{
    val startTimestamp = System.currentTimeMillis()

    val srcFrame = ArgbImage.pool.e(width, height)
    copyPixelsToBuffer(srcFrame.buffer())

    val outputFrame = ArgbImage.pool.e(dstSize.width, dstSize.height)

    // Bilinear filtering smooths the result when the image is made smaller or larger.
    srcFrame.scaleInto(outputFrame, FilterMode.BILINEAR)

    val outputBitmap = outputFrame.toBitmap()

    srcFrame.close()
    outputFrame.close()

    Log.v("BitmapUtil", "Scaling to $dstSize took ${System.currentTimeMillis() - startTimestamp} ms")

    if (recycle && outputBitmap != this)
    {
        recycle()
    }

    return outputBitmap
}

/**
 * Scales and rotates the bitmap at the same time.
 */
internal fun Bitmap.scaleRotate(rotationDegrees: Int, dstSize: Size, recycle: Boolean = true): Bitmap
{
    val startTimestamp = System.currentTimeMillis()

    val srcFrame = ArgbImage.pool.e(width, height)
    copyPixelsToBuffer(srcFrame.buffer())

    // The output dimensions are dstSize swapped for 90 or 270. dstSize therefore describes the
    // scaled image before rotation.
    val outputWidth = if (rotationDegrees == 0 || rotationDegrees == 180) dstSize.width else dstSize.height
    val outputHeight = if (rotationDegrees == 0 || rotationDegrees == 180) dstSize.height else dstSize.width

    val scaledAndRotatedImage = ArgbImage.pool.e(dstSize.width, dstSize.height)

    val outputFrame = ArgbImage.pool.e(outputWidth, outputHeight)

    // Scaling runs first, on the unrotated image, into an intermediate frame sized exactly to
    // dstSize. The rotation then writes into outputFrame.
    srcFrame.scaleInto(scaledAndRotatedImage, FilterMode.BILINEAR)

    val rotation = when (rotationDegrees)
    {
        90 -> Rotation.ROTATE_90
        180 -> Rotation.ROTATE_180
        270 -> Rotation.ROTATE_270
        else -> Rotation.ROTATE_0
    }

    scaledAndRotatedImage.rotateInto(outputFrame, rotation)

    val outputBitmap = outputFrame.toBitmap()

    srcFrame.close()
    scaledAndRotatedImage.close()
    outputFrame.close()

    Log.v("BitmapUtil", "Scaling to $dstSize / Rotating by $rotationDegrees took ${System.currentTimeMillis() - startTimestamp} ms")

    // The source is recycled only if the result is a different bitmap.
    if (recycle && outputBitmap != this)
    {
        recycle()
    }

    return outputBitmap
}

/**
 * Similar to Kotlin's [Closeable.use] extension, but for bitmaps.
 */
internal suspend inline fun <T : Any> Bitmap.use(block: suspend (bitmap: Bitmap) -> T): T
{
    // The bitmap is recycled even if block throws. The check skips it if block already recycled
    // it.
    return try
    {
        block(this)
    }
    finally
    {
        if (!isRecycled)
        {
            recycle()
        }
    }
}

/**
 * Returns a new size to which the bitmap should be scaled in order to satisfy the given maximum size constraint.
 */
internal fun Bitmap.widthHeightForMaxSize(maxSize: Int): Size
{
    // The longer side becomes maxSize and the other side keeps the aspect ratio, rounded down. For
    // example, 4000x3000 with a maxSize of 1000 gives 1000x750. A square bitmap takes the else
    // branch and becomes maxSize by maxSize.
    return if (width > height)
    {
        Size(maxSize, (maxSize * (height / width.toFloat())).toInt())
    }
    else
    {
        Size((maxSize * (width / height.toFloat())).toInt(), maxSize)
    }
}
