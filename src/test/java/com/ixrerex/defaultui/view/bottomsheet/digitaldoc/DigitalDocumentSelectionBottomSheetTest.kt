package com.ixrerex.defaultui.view.bottomsheet.digitaldoc

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.MethodSelectionFragmentTest
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.sun.net.httpserver.HttpServer
import io.flutter.plugins.PluginHost
import ixrerex.scanui.BitmapCache
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DigitalDocumentSelectionBottomSheetTest {
    @Test
    fun listsDocumentsWithRemoteLogoAndTapSelects() {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(9, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val logos = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/tc.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.write(png); it.close() }
            start()
        }
        val docs = listOf(
            IxrerexDigitalDocument("Trust", IxrerexDigitalDocumentType.TRUST_CHECK, "http://127.0.0.1:${logos.address.port}/tc.png"),
            IxrerexDigitalDocument("eID", IxrerexDigitalDocumentType.EIDAS),
        )
        try {
            BackendServer().use { server ->
                val sheet = DigitalDocumentSelectionBottomSheet()
                lateinit var activity: com.ixrerex.defaultui.IxrerexActivity
                activity = MethodSelectionFragmentTest.open(server, null) {}
                activity.ixrerexViewModel.savedStateHandle["selectedDigitalDocuments"] = ArrayList(docs)
                activity.ixrerexViewModel.bitmapCache = BitmapCache(1)
                sheet.showNow(activity.supportFragmentManager, "docs")
                val list = sheet.requireView().findViewById<RecyclerView>(R.id.rv_options)
                ShadowLooper.idleMainLooper(); list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1000, 2000)
                assertEquals(2, list.adapter!!.itemCount)
                val eidasRow = list.findViewHolderForAdapterPosition(1)!!.itemView
                assertEquals(activity.getString(R.string.ixrerex_european_did_login_header), eidasRow.findViewById<TextView>(R.id.item_name).text.toString())
                val logo = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.item_icon)
                PluginHost.waitUntil { (logo.drawable as? BitmapDrawable)?.bitmap?.width == 9 }
                assertEquals(9, (logo.drawable as BitmapDrawable).bitmap.width)

                eidasRow.performClick()
                ShadowLooper.idleMainLooper()
                assertEquals(docs[1], activity.ixrerexViewModel.selectedDocument.value)
                assertNull(activity.supportFragmentManager.findFragmentByTag("docs"))
            }
        } finally {
            logos.stop(0)
        }
    }
}
