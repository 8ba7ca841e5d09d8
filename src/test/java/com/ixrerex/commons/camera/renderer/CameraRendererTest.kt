package com.ixrerex.commons.camera.renderer

import android.graphics.SurfaceTexture
import android.view.TextureView
import callbacks.CompletionCallback
import com.ixrerex.commons.camera.Camera1Manager
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ResolutionConfig
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import ixrerex.core.GlProgram2D
import ixrerex.core.KuwaharaShaderProvider
import ixrerex.core.ShaderTextureView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shader path of the Camera1 preview: the view's renderer takes the surface, the shader and its program callbacks. */
@RunWith(RobolectricTestRunner::class)
class CameraRendererTest {

    private class Callback(val seen: MutableList<Any?>) : CompletionCallback {
        override fun invoke(p: Any?): Any? { seen += p; return null }
    }

    @Test
    fun shaderTextureViewRendersThroughTheGlRenderer() {
        val context = RuntimeEnvironment.getApplication()
        val manager = Camera1Manager()
        var view: ShaderTextureView? = null
        manager.setupUiViews(context, object : CompletionCallback { override fun invoke(p: Any?): Any? { view = p as ShaderTextureView; return null } })
        manager.setup(context, CameraManagerConfig(DeviceRotationManager(context), false, ResolutionConfig(), IxrerexCameraFacing.BACK, true),
            object : CameraCallbackInterface {
                override fun onCameraAvailable() {}
                override fun onCameraError(e: Throwable?) {}
                override fun onCameraFallback() {}
                override fun onStopPreview() {}
                override fun onCaptureFrame(frame: Frame?) {}
                override fun onPreviewAvailable(settings: CameraSettings) {}
                override fun onPreviewFrame(frame: Frame) {}
            })
        val textureView = view!!
        assertTrue(textureView.shouldUseShader)

        // The view's own surface goes to the renderer as output; the camera side gets the renderer's input texture.
        val handed = mutableListOf<SurfaceTexture>()
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) { handed += surface }
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        val viewSurface = SurfaceTexture(0)
        textureView.onSurfaceTextureAvailable(viewSurface, 720, 1280)
        val renderer = textureView.renderer
        renderer.executor.submit {}.get()
        assertNotSame(viewSurface, handed.single())

        // Shader set and enabled through the manager: the program gets the effect's uniforms and is handed on;
        // a frame of the input texture renders with the render callback.
        val enabled = mutableListOf<Any?>()
        val rendered = mutableListOf<Any?>()
        manager.setShader(KuwaharaShaderProvider())
        manager.enableShader(true, Callback(enabled), Callback(rendered))
        renderer.executor.submit {}.get()
        assertTrue(enabled.single() is GlProgram2D)
        renderer.executor.submit { renderer.onFrameAvailable(handed.single()) }.get()
        assertSame(enabled.single(), rendered.single())

        // Disabled: frames render with the plain program, the effect's callback no longer runs on enable.
        manager.enableShader(false, null, null)
        renderer.executor.submit { renderer.onFrameAvailable(handed.single()) }.get()
        assertEquals(1, rendered.size)
        renderer.release()
        renderer.executor.awaitTermination(1, java.util.concurrent.TimeUnit.SECONDS)
        repeat(100) { if (!renderer.isReleased) Thread.sleep(20) }
        assertTrue(renderer.isReleased)
    }
}
