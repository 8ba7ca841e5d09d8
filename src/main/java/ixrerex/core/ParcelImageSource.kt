/*
 * Wraps an open file descriptor as an image source for upload. The size is read once through fstat
 * at construction. resolveRetryReason rejects files over the upload limit and otherwise checks
 * that the image bounds can be read, decodeBitmap decodes the full image, and saveToFile
 * re-encodes it as WebP into a timestamped temporary file using the session key. Reads go through
 * duplicated descriptors, so the original stays open until release closes it.
 */
package ixrerex.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.ParcelFileDescriptor
import android.system.Os
import android.system.OsConstants
import com.ixrerex.commons.utils.saveBitmap
import com.ixrerex.commons.utils.webpFormat
import com.ixrerex.core.MobileContext
import com.ixrerex.core.R
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.sdk.retry.IxrerexRetryReason
import java.io.File
import java.util.Locale

internal class ParcelImageSource(
    val fileDescriptor: ParcelFileDescriptor,
    fileInfo: FileInfo
) : ImageSource {
    val size: Long = Os.fstat(fileDescriptor.fileDescriptor).st_size
    private val mimeType: String = fileInfo.mimeType
    override fun getMimeType(): String = mimeType
    private val sourceName: String = fileInfo.fileName
    override fun getSourceName(): String = sourceName
    override fun resolveRetryReason(uploadLimit: Int, uploadCount: Int, context: MobileContext): IxrerexRetryReason? =
        if (size > uploadLimit) {
            val error = context.getString(R.string.ixrerex_dv_retry_maximum_size_limit_exceeded)
            IxrerexRetryReason(404, error)
        } else {
            // Only the bounds are decoded to check that the file is a readable image
            fileDescriptor.dup().use { dup ->
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFileDescriptor(dup.fileDescriptor, null, options)
                // Zero or negative bounds mean the header could not be decoded, which is thrown as
                // a SecurityException rather than returned as a retry reason.
                if (options.outWidth <= 0 || options.outHeight <= 0) throw SecurityException("Selected image file cannot be processed")
            }
            null
        }

    override fun decodeBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        fileDescriptor.dup().use { dup ->
            try {
                // The duplicate shares its file offset with the original, so rewinding keeps an
                // earlier read that moved the offset from breaking this decode.
                Os.lseek(dup.fileDescriptor, 0L, OsConstants.SEEK_SET)
                bitmap = BitmapFactory.decodeFileDescriptor(dup.fileDescriptor)
            } catch (e: Exception) {
                // A failed decode leaves the result null
            }
        }
        return bitmap
    }

    override fun release() {
        try {
            fileDescriptor.close()
        } catch (e: Exception) {
        }
    }

    override fun saveToFile(fileDescriptor: ParcelFileDescriptor, sessionKey: AuthorizationModel.SessionKey, context: MobileContext): File {
        val dataFile = File(Environment.getDataDirectory(context), String.format(Locale.ENGLISH, "%s%d", "tmp_", System.currentTimeMillis()))
        val bitmap = decodeBitmap() ?: throw Exception("Could not decode image")
        return runCatching {
            // If saving throws, the bitmap is not recycled and getOrThrow rethrows the error.
            saveBitmap(bitmap, dataFile, webpFormat, 85, sessionKey)
        }.mapCatching {
            bitmap.recycle()
            dataFile
        }.getOrThrow()
    }

    companion object
}
