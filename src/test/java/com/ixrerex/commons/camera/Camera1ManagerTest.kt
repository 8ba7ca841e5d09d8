package com.ixrerex.commons.camera

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import callbacks.CompletionCallback
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class Camera1ManagerTest {

    private class Recorder : CameraCallbackInterface {
        var available = 0
        var settings: CameraSettings? = null
        val previewFrames = mutableListOf<Frame>()
        val captured = mutableListOf<Frame?>()
        override fun onCameraAvailable() { available++ }
        override fun onCameraError(e: Throwable?) { throw AssertionError(e) }
        override fun onCameraFallback() {}
        override fun onStopPreview() {}
        override fun onCaptureFrame(frame: Frame?) { captured += frame }
        override fun onPreviewAvailable(settings: CameraSettings) { this.settings = settings }
        override fun onPreviewFrame(frame: Frame) { previewFrames += frame }
    }

    /** Lets the manager's camera thread finish its queue, then runs what it posted to the main thread. */
    private fun Camera1Manager.settle() {
        executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun setupPreviewCaptureFlashFocusAndStop() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        val context = RuntimeEnvironment.getApplication()
        val manager = Camera1Manager()
        val recorder = Recorder()
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val layout = android.widget.RelativeLayout(activity).also { activity.setContentView(it) }
        var added: Any? = null
        manager.setupUiViews(context, object : CompletionCallback { override fun invoke(p: Any?): Any? { added = p; layout.addView(p as View); return null } })
        manager.setup(context, CameraManagerConfig(DeviceRotationManager(context), false, ResolutionConfig(), IxrerexCameraFacing.BACK, false), recorder)
        assertTrue(added is View)

        // The surface appears: the camera opens, then (surface announced again) the preview is configured and started.
        val surface = SurfaceTexture(0)
        manager.onSurfaceTextureAvailable(surface, 720, 1280)
        manager.settle()
        assertEquals(1, recorder.available)
        val camera = manager.camera!!
        shadowOf(camera.parameters).apply {
            setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO)
            setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH)
        }
        manager.onSurfaceTextureAvailable(surface, 720, 1280)
        manager.settle()
        assertTrue(shadowOf(camera).isPreviewing)
        val settings = recorder.settings!!
        assertFalse(settings.frontFacing)
        assertEquals(90, settings.sensorRotation)
        assertEquals(90, shadowOf(camera).displayOrientation)
        assertTrue(manager.cameraCapabilities.hasMultipleCameras)
        assertTrue(manager.cameraCapabilities.hasFlash)

        // An NV21 preview frame made in memory reaches the callback with the preview metadata; its buffer goes back.
        val size = manager.previewSize
        val nv21 = ByteArray(size.width * size.height * 3 / 2) { (it % 251).toByte() }
        shadowOf(camera).invokePreviewCallback(nv21)
        val frame = recorder.previewFrames.single()
        assertTrue(frame.byteArray.contentEquals(nv21))
        assertEquals(90, frame.metadata.rotation)
        assertEquals(size, frame.metadata.size)
        assertTrue(shadowOf(camera).addedCallbackBuffers.isNotEmpty())

        // Flash: torch is picked; frames then say so.
        manager.setFlash(true)
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)
        assertTrue(manager.isFlashOn)

        // Focus: auto focus mode runs an auto-focus; frames are held back by callers while focusing.
        manager.requestFocus(100, 200)
        manager.settle()
        assertTrue(shadowOf(camera).hasRequestedAutoFocus())
        assertTrue(manager.focusing)
        shadowOf(camera).invokeAutoFocusCallback(true, camera)
        assertFalse(manager.focusing)

        // Capture: a JPEG frame with the preview's rotation; the preview is restarted.
        manager.captureImage()
        val captured = recorder.captured.single()!!
        assertEquals(ImageFormat.JPEG, captured.metadata.imageFormat)
        assertEquals(90, captured.metadata.rotation)

        // Stop (paused): flash goes off and the preview stops; destroy releases the camera.
        manager.stopPreview(true)
        manager.settle()
        assertFalse(shadowOf(camera).isPreviewing)
        assertFalse(manager.isFlashOn)
        assertTrue(manager.isPausePreview)
        manager.destroy()
        manager.settle()
        assertTrue(shadowOf(camera).isReleased)
        assertEquals(null, manager.camera)
        assertNotNull(manager.cameraSettings.capabilities)
    }

    @Test
    fun frontCameraFramesAreMirroredAndCaptureWithoutCameraGivesNull() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val layout = android.widget.RelativeLayout(activity).also { activity.setContentView(it) }
        val manager = Camera1Manager()
        val recorder = Recorder()
        manager.setupUiViews(context, object : CompletionCallback { override fun invoke(p: Any?): Any? { layout.addView(p as View); return null } })
        manager.setup(context, CameraManagerConfig(DeviceRotationManager(context), false, ResolutionConfig(), IxrerexCameraFacing.FRONT, false), recorder)

        // No camera open yet: a capture still answers, with no frame.
        manager.captureImage()
        assertEquals(null, recorder.captured.single())

        val surface = SurfaceTexture(0)
        manager.onSurfaceTextureAvailable(surface, 720, 1280)
        manager.settle()
        manager.onSurfaceTextureAvailable(surface, 720, 1280)
        manager.settle()
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        assertTrue(manager.isFrontFacing && recorder.settings!!.frontFacing)
        // Front sensor at 270 on a ROTATION_0 display: the preview turns (360 - 270) = 90 degrees, and the frame's
        // quadrant 1 is swapped with 3 for the mirror, giving 270.
        assertEquals(90, shadowOf(manager.camera!!).displayOrientation)
        shadowOf(manager.camera!!).invokePreviewCallback(ByteArray(16))
        assertEquals(270, recorder.previewFrames.single().metadata.rotation)
        val imageData = ImageData()
        manager.fillImageData(imageData)
        assertEquals(ImageData.CameraPosition.FRONT, imageData.cameraPosition)
        assertEquals(com.ixrerex.commons.enums.ScreenAngle.PORTRAIT, imageData.orientationMode)
    }
}
