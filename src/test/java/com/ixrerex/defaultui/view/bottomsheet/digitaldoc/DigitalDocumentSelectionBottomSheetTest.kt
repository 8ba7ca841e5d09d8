package com.ixrerex.defaultui.view.bottomsheet.digitaldoc

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.pickDigitalDocument
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.DocumentSelectionFragment
import com.ixrerex.defaultui.view.TrustCheckHelpFragment
import com.sun.net.httpserver.HttpServer
import io.flutter.plugins.PluginHost
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DigitalDocumentSelectionBottomSheetTest {
    @Test
    fun moreDigitalDocumentsThanFitInlineAreListedWithTheirRemoteLogoAndTheTappedOneIsUsed() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(9, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val logos = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/tc.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.write(png); it.close() }
            start()
        }
        try {
            BackendServer().use { server ->
                val trust = "{\"type\":\"TRUST_CHECK\",\"title\":\"Trust\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\"," +
                    "\"options\":{\"logoUrl\":\"http://127.0.0.1:${logos.address.port}/tc.png\"}}]}"
                val others = listOf("EIDAS", "MASTERCARD", "DIGITAL_DRIVING_LICENSE_PDF")
                    .joinToString(",") { "{\"type\":\"$it\",\"title\":\"$it\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\"}]}" }
                // The one row of the documents' list opens the sheet.
                val activity = pickDigitalDocument(server, "DEU", "$trust,$others")
                val selection = activity.screen() as DocumentSelectionFragment
                val sheet = selection.childFragmentManager.fragments.single() as DigitalDocumentSelectionBottomSheet
                val list = sheet.requireView().findViewById<RecyclerView>(R.id.rv_options)
                ShadowLooper.idleMainLooper(); list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1000, 2000)
                assertEquals(4, list.adapter!!.itemCount)
                val rows = (0 until list.childCount).map { list.getChildAt(it) }
                assertTrue(rows.any { it.findViewById<TextView>(R.id.item_name).text.toString() == activity.getString(R.string.ixrerex_european_did_login_header) })
                val trustRow = rows.single { it.findViewById<TextView>(R.id.item_name).text.toString() == "Trust" }
                val logo = trustRow.findViewById<ImageView>(R.id.item_icon)
                PluginHost.waitUntil { (logo.drawable as? BitmapDrawable)?.bitmap?.width == 9 }
                assertEquals(9, (logo.drawable as BitmapDrawable).bitmap.width)

                trustRow.performClick()
                assertTrue(activity.screen() is TrustCheckHelpFragment)
            }
        } finally {
            logos.stop(0)
        }
    }
}
