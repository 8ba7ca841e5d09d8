package com.ixrerex.defaultui.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.addBackCamera
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.jumiomobilesdk.IxrerexModuleTest.DartStart
import io.flutter.plugins.PluginHost
import ixrerex.core.PhysicalIdScanPart
import ixrerex.scanui.RejectPageAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class RejectFragmentTest {
    /** The settings' one ID document is picked on the document selection; its camera scan shows. */
    private fun pickDocument(activity: IxrerexActivity): PhysicalIdScanPart {
        val view = (activity.screen() as DocumentSelectionFragment).requireView()
        view.findViewById<View>(R.id.btn_country).performClick()
        view.findViewById<RecyclerView>(R.id.rv_countries).apply { measure(0, 0); layout(0, 0, 800, 800) }.getChildAt(0).performClick()
        view.findViewById<ViewGroup>(R.id.physical_document_container).getChildAt(0).performClick()
        return activity.ixrerexViewModel.scanPart()!!.scanPart as PhysicalIdScanPart
    }

    /** Once the camera's frames reach the part's extraction, the shutter takes a picture. */
    private fun shoot(activity: IxrerexActivity, part: PhysicalIdScanPart) {
        PluginHost.waitUntil {
            activity.screen() is IDScanFragment && part.extractionClient?.let { it.cameraSettings === part.scanView?.cameraSettings } == true
        }
        (activity.screen() as IDScanFragment).requireView().findViewById<View>(R.id.btn_shutter).performClick()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rejectedPictureIsTakenAgainAfterRetakeAndEachShutterUploadsOnce() = BackendServer().use { server ->
        addBackCamera()
        // The camera sees a blank white page, which the backend refuses.
        val blank = java.io.File.createTempFile("blank", ".png").apply { deleteOnExit() }
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = java.awt.Color.WHITE; fillRect(0, 0, 64, 64) } }, "png", blank)
        System.setProperty("camera.picture", blank.path)
        try { rejectAndRetake(server) } finally { System.clearProperty("camera.picture") }
    }

    private fun rejectAndRetake(server: BackendServer) {
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"id-1\",\"category\":\"ID\"}],\"countries\":{\"DEU\":[{\"idType\":\"ID_CARD\"," +
            "\"variants\":[{\"variant\":\"PLASTIC\",\"format\":\"TD1\",\"parts\":[{\"side\":\"FRONT\",\"extraction\":[\"MANUAL\"]}]}]}]}}"))
        val activity = DartStart(server).startJourney()
        val part = pickDocument(activity)
        val token = activity.ixrerexViewModel.controller.authorizationModel.token!!
        fun fronts() = server.uploadsOf(token).count { it.type == "FRONT" }

        shoot(activity, part)
        // The backend refuses the picture: the reject screen shows it; the camera took no further picture meanwhile.
        PluginHost.waitUntil { activity.screen() is RejectFragment }
        val reject = (activity.screen() as RejectFragment).requireView()
        val pages = reject.findViewById<ViewPager2>(R.id.reject_pager).getChildAt(0) as RecyclerView
        assertEquals(1, pages.adapter!!.itemCount)
        assertEquals(1, fronts())
        // A page recycled while swiping and bound again shows its part's picture again.
        val adapter = pages.adapter as RejectPageAdapter
        val holder = adapter.onCreateViewHolder(pages, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onViewRecycled(holder)
        adapter.onBindViewHolder(holder, 0)
        assertNotNull((holder.rejectPage.rejectView?.getChildAt(0) as? ImageView)?.drawable)

        // Retake opens the capture of the rejected side again; its shutter uploads the new picture.
        reject.findViewById<View>(R.id.btn_retake).performClick()
        shoot(activity, part)
        PluginHost.waitUntil { activity.screen(); fronts() == 2 }
        part.cancel()
    }
}
