/*
 * Draws frames from a camera SurfaceTexture onto an output Surface on one dedicated HandlerThread,
 * with optional shader programs. Construction starts that thread and queues GL initialization.
 * Surfaces must then be registered from that thread, because the register methods, the frame
 * callback and the release code all check the calling thread's name. Each frame latches the
 * texture, reads its transform and hands both to OpenGlRenderer with the current render callback.
 * Shader state is changed only by tasks posted to the handler, and release queues a teardown that
 * unregisters surfaces, frees GL resources and stops the thread.
 */
package com.ixrerex.commons.camera.renderer

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface

import androidx.annotation.CallSuper

import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.renderer.opengl.OpenGlRenderer
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider
import com.ixrerex.commons.camera.renderer.utils.DefaultOpenGLInterface
import com.ixrerex.commons.camera.renderer.utils.OpenGLInterface
import com.ixrerex.commons.log.Log
import com.ixrerex.core.ServiceLocator

import java.util.concurrent.ExecutorService

import ixrerex.core.CallableWrapper
import ixrerex.core.DynamicRange
import ixrerex.core.GlProgram2D
import ixrerex.core.ShaderSlot

/**
 * Use this class to render a camera stream to the desired surface,
 * also provides functionality to register custom shaders.
 */
abstract class CameraRenderer: SurfaceTexture.OnFrameAvailableListener {

    /**
     * Thread used to render the camera stream
     */
    private val renderThread: HandlerThread = HandlerThread("CameraRenderer")
    private val handler: Handler
    private val glRenderer: OpenGlRenderer = OpenGlRenderer()
    /**
     * Filled in place by getTransformMatrix each frame and passed to render through
     * renderTransform.
     */
    private val transformMatrix = FloatArray(16)

    /**
     * Read only by the shader program set-up in the companion, so a change reaches only programs
     * set up afterwards.
     */
    var frameSize = Size(1080, 1920)

    val executor: ExecutorService

    private var shaderProvider: ShaderProvider? = null
    private var shaderEnabled: Boolean = false
    /**
     * True after enabling a shader failed; while it is true, frames are latched but not drawn.
     */
    private var shaderPending: Boolean = false
    private var renderCallback: ((GlProgram2D) -> Any?)? = null

    private var released = false

    /**
     * Open so that subclasses can supply another matrix; by default it is the array refreshed each
     * frame.
     */
    open val renderTransform: FloatArray
        get() = transformMatrix

    private var inputTexture: SurfaceTexture? = null
    private var outputSurface: Surface? = null

    init {
        // The thread must be started before its looper is taken for the handler.
        renderThread.start()
        handler = Handler(renderThread.looper)
        executor = CallableWrapper(handler)
        executor.execute { a(this) }
    }

    @CallSuper
    open fun releaseInternal() {
        if (released) return

        try {
            checkThread()
            unregisterInputSurface()
            unregisterOutputSurface()
            glRenderer.release()
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }

        // These steps run even if the cleanup above threw. released is set last, so a second call
        // returns at the top.
        renderThread.quitSafely()
        executor.shutdown()
        handler.removeCallbacksAndMessages(null)
        released = true
    }

    @Synchronized
    fun enableShader(enable: Boolean, onEnable: ((GlProgram2D) -> Any?)?, onRender: ((GlProgram2D) -> Any?)?) {
        handler.post { a(this, onRender, enable, onEnable) }
    }

    val textureName: Int
        get() = glRenderer.textureName

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        try {
            checkThread()
            if (released) return

            // Latching the image first makes getTransformMatrix return this frame's matrix. It
            // runs even when nothing is drawn, so each frame is consumed.
            surfaceTexture.updateTexImage()
            surfaceTexture.getTransformMatrix(transformMatrix)

            // Skipped while a failed shader enable is pending or no output surface is registered.
            if (!shaderPending && outputSurface != null) {
                outputSurface?.let {
                    glRenderer.render(
                        surfaceTexture.timestamp,
                        renderTransform,
                        it,
                        renderCallback) }
            }
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
    }

    fun registerInputSurface(surfaceTexture: SurfaceTexture) {
        try {
            checkThread()
            unregisterInputSurface()
            inputTexture = surfaceTexture
            // Passing handler delivers onFrameAvailable on the render thread, which its
            // checkThread requires.
            surfaceTexture.setOnFrameAvailableListener(this, handler)
        } catch (e: Exception){
            Log.printStackTrace(e)
        }
    }

    fun registerOutputSurface(surface: Surface) {
        try {
            checkThread()
            // Any previous surface is detached from the GL renderer before the new one is stored.
            unregisterOutputSurface()
            outputSurface = surface
            glRenderer.registerOutputSurface(surface)
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
    }

    /**
     * Gracefully release this [CameraRenderer]
     */
    fun release() = executor.execute { b(this) }

    val isReleased: Boolean
        get() = released

    fun setShader(shaderProvider: ShaderProvider) {
        // Compared with ==, so an equal provider is ignored. The field is set on the caller's
        // thread, while the GL call is posted to the handler.
        if (this.shaderProvider == shaderProvider) return
        this.shaderProvider = shaderProvider
        handler.post {
            try {
                glRenderer.setShader(DynamicRange.SDR, mapOf(ShaderSlot.DEFAULT to shaderProvider))
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }

    fun unregisterInputSurface() {
        // The listener is cleared before release, so no frame callback reaches a released texture.
        inputTexture?.setOnFrameAvailableListener(null)
        inputTexture?.release()
        inputTexture = null
    }

    fun unregisterOutputSurface() = try {
        outputSurface?.let { glRenderer.unregisterOutputSurface(it) }
    } catch (e: Exception) { Log.printStackTrace(e) } finally { outputSurface = null }

    private fun checkThread() {
        val rendererThread = "CameraRenderer"
        val callingThread = Thread.currentThread().name
        // Compares thread names only; a mismatch throws IllegalStateException, which every caller
        // catches and logs.
        check(rendererThread.equals(callingThread)) { }
    }

    companion object {
        /** The render thread's GL set-up (the init task); a failure is only logged. */
        @JvmStatic
        fun a(renderer: CameraRenderer) {
            try {
                renderer.glRenderer.init(DynamicRange.SDR)
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }

        /** The release task. */
        @JvmStatic
        fun b(renderer: CameraRenderer) = renderer.releaseInternal()

        /** enableShader's render-thread task. */
        @JvmStatic
        fun a(renderer: CameraRenderer, onRender: ((GlProgram2D) -> Any?)?, enable: Boolean, onEnable: ((GlProgram2D) -> Any?)?) {
            with(renderer) {
                // The render callback is replaced on every call, even when the enabled state does
                // not change.
                renderCallback = onRender
                // Disabling clears a failed enable so drawing resumes. For example, after a failed
                // enable(true), enable(false) sets pending to false, and since shaderEnabled is
                // true it goes on to turn the program off.
                if (shaderPending && !enable) shaderPending = false

                if (enable == shaderEnabled) return

                shaderEnabled = enable
                try {
                    // The OpenGLInterface found by the ServiceLocator is notified first, with
                    // DefaultOpenGLInterface as the supplied fallback.
                    ServiceLocator.getServiceImplementation(OpenGLInterface::class.java) { DefaultOpenGLInterface() }.onEnableShader()
                    glRenderer.enableProgram(enable) { glProgram -> a(enable, this, onEnable, glProgram) }
                } catch (e: Exception) {
                    Log.printStackTrace(e)
                    // rendering stays paused until the shader is disabled again
                    shaderPending = enable
                }
            }
        }

        /** The program set-up of an enabled shader. */
        @JvmStatic
        fun a(enable: Boolean, renderer: CameraRenderer, onEnable: ((GlProgram2D) -> Any?)?, glProgram: GlProgram2D): Any? {
            // Disabling needs no program set-up.
            if (!enable) return Unit
            // Fixed values are set before onEnable, so the callback can override them; frameSize
            // is 1080 by 1920 unless changed.
            glProgram.setFactor(2f)
            glProgram.setFrameSize(renderer.frameSize.width, renderer.frameSize.height)
            glProgram.setIntensity(1f)
            glProgram.setMode(3)
            onEnable?.invoke(glProgram)
            return Unit
        }
    }
}
