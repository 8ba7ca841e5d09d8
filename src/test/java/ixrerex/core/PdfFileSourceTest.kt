package ixrerex.core

import android.os.ParcelFileDescriptor
import com.ixrerex.core.MobileContext
import com.ixrerex.core.models.AuthorizationModel
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The PDF engine is native: this stand-in counts the page objects of the file. */
@Implements(android.graphics.pdf.PdfRenderer::class)
class ShadowPdfRenderer {
    private var pages = 0

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        val channel = java.io.FileInputStream(input.fileDescriptor).channel
        val buffer = java.nio.ByteBuffer.allocate(channel.size().toInt())
        channel.read(buffer, 0)
        val text = String(buffer.array(), Charsets.ISO_8859_1)
        pages = Regex("/Type\\s*/Page(?!s)").findAll(text).count()
    }

    @Implementation
    fun getPageCount() = pages

    @Implementation
    fun close() {}
}

/** File calls of the native libcore, done on the JVM's file channel. */
@Implements(android.system.Os::class)
class ShadowFileOs {
    companion object {
        private fun channel(fd: java.io.FileDescriptor) = java.io.FileInputStream(fd).channel

        @JvmStatic @Implementation
        fun fstat(fd: java.io.FileDescriptor) = android.system.StructStat(0, 0, 0, 1, 0, 0, 0, channel(fd).size(), 0, 0, 0, 4096, 0)

        @JvmStatic @Implementation
        fun pread(fd: java.io.FileDescriptor, bytes: ByteArray, byteOffset: Int, byteCount: Int, offset: Long) =
            channel(fd).read(java.nio.ByteBuffer.wrap(bytes, byteOffset, byteCount), offset)

        @JvmStatic @Implementation
        fun lseek(fd: java.io.FileDescriptor, offset: Long, whence: Int): Long { channel(fd).position(offset); return offset }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowFileOs::class])
class PdfFileSourceTest {
    private fun pdf(pages: Int, trailer: String = ""): File {
        val kids = (0 until pages).joinToString(" ") { "${3 + it} 0 R" }
        val body = StringBuilder("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[$kids]/Count $pages>>endobj\n")
        repeat(pages) { body.append("${3 + it} 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n") }
        body.append("trailer<</Root 1 0 R$trailer>>\n%%EOF\n")
        return File.createTempFile("doc", ".pdf").apply { writeText(body.toString()) }
    }

    private fun open(file: File) = PdfFileSource(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))

    @Test
    fun pdfChecksRefuseLargeEncryptedAndLongDocuments() {
        val context = MobileContext(RuntimeEnvironment.getApplication(), AuthorizationModel.SessionKey())
        val small = pdf(1)
        assertEquals(404, open(small).resolveRetryReason(10, 30, context)!!.code)
        try { open(pdf(1, "/Encrypt 9 0 R")).resolveRetryReason(1 shl 20, 30, context); fail() } catch (e: SecurityException) { }
        assertNull(open(pdf(2)).resolveRetryReason(1 shl 20, 30, context))
        val tooLong = open(pdf(3)).resolveRetryReason(1 shl 20, 2, context)!!
        assertEquals(403, tooLong.code)
        assertEquals("Too many pages", tooLong.message)

        val source = open(small)
        val saved = source.saveToFile(source.fileDescriptor, context.sessionKey, context)
        assertArrayEquals(small.readBytes(), com.ixrerex.commons.utils.FileUtil.readFile(saved.path, context.sessionKey))
        assertEquals("application/pdf", source.getMimeType())
    }
}
