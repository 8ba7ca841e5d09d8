package com.ixrerex.core.extraction.barcode.scanner

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.MultiFormatWriter
import com.ixrerex.core.extraction.barcode.model.Barcode
import com.ixrerex.core.extraction.barcode.model.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import com.google.zxing.BarcodeFormat as ZxingFormat

@RunWith(RobolectricTestRunner::class)
class GoogleVisionScannerTest {

    private fun pdf417(text: String): Bitmap {
        val matrix = MultiFormatWriter().encode(text, ZxingFormat.PDF_417, 400, 160)
        return Bitmap.createBitmap(matrix.width + 40, matrix.height + 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) if (matrix[x, y]) setPixel(x + 20, y + 20, Color.BLACK)
        }
    }

    private fun scan(scanner: GoogleVisionScanner, bitmap: Bitmap): Pair<List<Barcode>?, Exception?> {
        var found: List<Barcode>? = null
        var error: Exception? = null
        var complete = false
        scanner.setOnSuccessListener { _, barcodes -> found = barcodes }
        scanner.setOnErrorListener { _, e -> error = e }
        scanner.setOnCompletionListener { complete = true }
        scanner.process(42L, bitmap)
        val end = System.currentTimeMillis() + 10_000
        while (!complete && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(complete)
        return found to error
    }

    @Test
    fun pdf417IsReadFromTheFrame() {
        val scanner = GoogleVisionScanner()
        assertFalse(scanner.setup(emptyList()))
        assertTrue(scanner.setup(listOf(BarcodeFormat.PDF_417)))
        val (barcodes, _) = scan(scanner, pdf417("ANSI 636014080102DL00410288"))
        assertEquals(Barcode("PDF417", "ANSI 636014080102DL00410288".toByteArray()), barcodes!!.single())
        assertEquals("QU5TSSA2MzYwMTQwODAxMDJETDAwNDEwMjg4", barcodes.single().toJson().getString("data"))

        // Too small an image is refused as ML Kit does.
        assertEquals(3, (scan(scanner, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)).second as com.google.mlkit.common.MlKitException).errorCode)
        scanner.destroy()
        assertFalse(scanner.isInitialized())
    }
}
