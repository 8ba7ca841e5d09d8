/*
 * Wraps an open PDF descriptor as an ImageSource. It validates size, a tail-byte marker and page
 * count, renders page 0 to a bitmap, and copies raw bytes into a session-keyed temp file. The
 * renderer always works on a dup of the descriptor, so the original stays open for the other
 * methods until release closes it.
 */
package ixrerex.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.system.Os
import android.system.OsConstants
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.R as CoreResourceIds
import com.ixrerex.core.MobileContext
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.util.findSequence
import com.ixrerex.sdk.retry.IxrerexRetryReason
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class PdfFileSource(val fileDescriptor: ParcelFileDescriptor) : ImageSource {

    /**
     * Size is read once via fstat at construction. It feeds both the size limit and the tail-read
     * offset.
     */
    private val size = Os.fstat(fileDescriptor.fileDescriptor).st_size
    private val formatName = "PDF"

    override fun getMimeType() = "application/pdf"

    override fun getSourceName() = formatName

    override fun resolveRetryReason(
        maxSize: Int,
        maxPages: Int,
        context: MobileContext
    ): IxrerexRetryReason? {
        // The size check runs before any read or parse, returning code 404 with the size-limit
        // message.
        if (size > maxSize) return IxrerexRetryReason(
            404,
            context.getString(CoreResourceIds.string.ixrerex_dv_retry_maximum_size_limit_exceeded)
        )

        // look for the encryption marker within the last bytes of the file
        val header = ByteArray(1024)
        // A 300-byte file reads 300 bytes from offset 0. A 5000-byte file reads 1024 bytes from
        // offset 3976. Unfilled header bytes stay zero.
        val readBytes = min(1024L, size).toInt()
        val offset = max(0L, size - readBytes)
        Os.pread(fileDescriptor.fileDescriptor, header, 0, readBytes, offset)
        // This case throws instead of returning a retry reason, so callers must handle
        // SecurityException.
        if (header.findSequence(ByteArrayConstants.keyBytes) != -1) {
            throw SecurityException("PDF Encrypted")
        }

        // Closing the renderer also closes the descriptor it was given, so it gets a dup and
        // fileDescriptor stays usable.
        return fileDescriptor.dup().use { parcelFileDescriptor ->
            PdfRenderer(parcelFileDescriptor).use { pdfRenderer ->
                if (pdfRenderer.pageCount > maxPages) {
                    // Code 403 is returned only when pageCount exceeds maxPages; equal counts
                    // pass.
                    IxrerexRetryReason(403, context.getString(CoreResourceIds.string.ixrerex_dv_retry_page_limit))
                } else {
                    null
                }
            }
        }
    }

    /**
     * Only the first page is rendered, at twice its point size. For example, a 612x792 page gives
     * a 1224x1584 bitmap. Any failure, including opening the renderer, yields null.
     */
    override fun decodeBitmap(): Bitmap? {
        return fileDescriptor.dup().use { parcelFileDescriptor ->
            try {
                PdfRenderer(parcelFileDescriptor).use { pdfRenderer -> pdfRenderer.openPage(0).use { page ->

                    // render page to bitmap
                    val bitmap = Bitmap.createBitmap(
                        page.width * 2,
                        page.height * 2,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // The ARGB bitmap starts transparent, so it is filled white first and
                    // transparent page areas come out white.
                    canvas.drawColor(Color.WHITE)
                    page.render(
                        bitmap,
                        null,
                        null,
                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    )

                    // return created bitmap
                    bitmap
                } }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * The parameter shadows the property, so this copies whichever descriptor the caller passes,
     * not necessarily the one held by this source.
     */
    override fun saveToFile(
        fileDescriptor: ParcelFileDescriptor,
        sessionKey: AuthorizationModel.SessionKey,
        context: MobileContext
    ): File {
        // The name uses the current millisecond, so two saves in the same millisecond target the
        // same file. The English locale keeps the digits ASCII.
        val sourceFile = File(
            Environment.getDataDirectory(context),
            String.format(Locale.ENGLISH, "tmp_%d", System.currentTimeMillis())
        )
        // Copying starts at byte 0 whatever the descriptor's current offset is, since dup'd
        // descriptors share that offset.
        Os.lseek(fileDescriptor.fileDescriptor, 0, OsConstants.SEEK_SET)
        if (!FileUtil.saveToFile(FileInputStream(fileDescriptor.fileDescriptor), sourceFile, sessionKey))
            throw Exception("Could not save file")
        return sourceFile
    }

    /**
     * Close errors are ignored. After release, the other methods can no longer use the descriptor.
     */
    override fun release() {
        try {
            fileDescriptor.close()
        } catch (e: Exception) {
        }
    }
}
