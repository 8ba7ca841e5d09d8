package com.ixrerex.camerax

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import callbacks.CompletionCallback
import com.ixrerex.commons.camera.Camera1Manager
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ResolutionConfig
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.g_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CameraXManagerTest {

    private class Recorder : CameraCallbackInterface {
        var available = 0
        var settings: CameraSettings? = null
        val previewFrames = mutableListOf<Frame>()
        val captured = mutableListOf<Frame?>()
        override fun onCameraAvailable() { available++ }
        override fun onCameraError(e: Throwable?) { throw AssertionError(e) }
        override fun onCameraFallback() { throw AssertionError("fallback") }
        override fun onStopPreview() {}
        override fun onCaptureFrame(frame: Frame?) { captured += frame }
        override fun onPreviewAvailable(settings: CameraSettings) { this.settings = settings }
        override fun onPreviewFrame(frame: Frame) { previewFrames += frame }
    }

    @Test
    fun setupPreviewFramesCaptureFlashAndStop() {
        val context = RuntimeEnvironment.getApplication()
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", back)

        val executor = Executors.newSingleThreadExecutor()
        fun settle() { repeat(2) { executor.submit {}.get(); shadowOf(Looper.getMainLooper()).idle() } }
        val manager = CameraXManager(executor = executor)
        val recorder = Recorder()
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val layout = android.widget.FrameLayout(activity).also { activity.setContentView(it) }
        manager.setupUiViews(context, object : CompletionCallback { override fun invoke(p: Any?): Any? { layout.addView(p as View); return null } })
        manager.setup(context, CameraManagerConfig(DeviceRotationManager(context), false, ResolutionConfig(), IxrerexCameraFacing.BACK, false), recorder)
        settle()

        // The back camera is bound: the callback hears it, and the analysis frame reaches it as NV21.
        assertEquals(1, recorder.available)
        assertNotNull(recorder.settings)
        val frame = recorder.previewFrames.first()
        assertEquals(640 * 480 * 3 / 2, frame.byteArray.size)
        assertEquals(640, frame.metadata.size.width)
        assertEquals(ImageFormat.NV21, frame.metadata.imageFormat)
        assertFalse(manager.isFrontFacing)

        // Capture: a JPEG frame from the bound camera.
        manager.captureImage()
        settle()
        assertEquals(ImageFormat.JPEG, recorder.captured.single()!!.metadata.imageFormat)

        // Flash: the torch turns on through the camera control.
        manager.setFlash(true)
        settle()
        assertTrue(manager.isFlashOn)

        // Focus: a tap at the surface centre meters autofocus at the normalised centre.
        val surface = manager.cameraSettings.getSurface()
        manager.requestFocus(surface.width / 2, surface.height / 2)
        val control = (ProcessCameraProvider.c.a.e as g_2).d().single().camera.a()
        val metering = control.lastMetering!!
        assertEquals(0.5f, metering.point.a, 0.01f)
        assertEquals(0.5f, metering.point.b, 0.01f)
        assertEquals(1, metering.modes)

        // Stop (paused): flash off, preview paused, focus requests ignored; destroy drops the camera.
        manager.stopPreview(true)
        settle()
        manager.requestFocus(0, 0)
        assertTrue(control.lastMetering === metering)
        assertFalse(manager.isFlashOn)
        assertTrue(manager.isPausePreview)
        // Stopped, the camera is set up again and the callback hears it once more.
        manager.reinitCamera()
        settle()
        assertEquals(2, recorder.available)
        manager.destroy()
        settle()
        assertFalse(manager.isFlashOn)
        executor.shutdown()
    }

    @Test
    fun withoutCameraTheScanViewFallsBackToCamera1AndReleasesCameraX() {
        // No lens: CameraX cannot start, and the scan view goes on with Camera1 in place of CameraX and its views.
        val context = RuntimeEnvironment.getApplication()
        val executor = Executors.newSingleThreadExecutor()
        val manager = CameraXManager(executor = executor)
        val view = CameraScanView(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        view.startCamera(manager, CameraManagerConfig(DeviceRotationManager(context), false, ResolutionConfig(), IxrerexCameraFacing.BACK, false),
            object : CameraCallbackInterface by Recorder() { override fun onCameraFallback() = view.cameraFallback() })
        repeat(2) { executor.submit {}.get(); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(view.cameraManager is Camera1Manager)
        assertNull(manager.cameraCallback)
        assertEquals(1, view.childCount)
        executor.shutdown()
    }
}
