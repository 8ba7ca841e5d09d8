package com.ixrerex.commons.camera.renderer.opengl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface
import ixrerex.core.DynamicRange
import ixrerex.core.GlProgram2D
import ixrerex.core.ShaderSlot
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * EGL/GLES 2 renderer of an external (camera) texture onto output surfaces. Two programs: the plain
 * pass-through and the effect program built from the shader set for [ShaderSlot.DEFAULT]; enableProgram
 * switches between them. All calls come from the one render thread.
 */
class OpenGlRenderer {
    private var display: EGLDisplay? = EGL14.EGL_NO_DISPLAY
    private var context: EGLContext? = EGL14.EGL_NO_CONTEXT
    private var config: EGLConfig? = null
    private var tempSurface: EGLSurface? = EGL14.EGL_NO_SURFACE
    private val outputs = HashMap<Surface, EGLSurface?>()
    private var defaultProgram: GlProgram2D? = null
    private var shaderProgram: GlProgram2D? = null
    private var useShader = false
    private var initialized = false

    var textureName: Int = -1
        private set

    fun init(dynamicRange: DynamicRange) {
        check(!initialized) { "OpenGlRenderer is already initialized" }
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        EGL14.eglInitialize(display, version, 0, version, 1)
        val bits = if (dynamicRange.bitDepth == 10) 10 else 8
        val attribs = intArrayOf(
            EGL14.EGL_RED_SIZE, bits, EGL14.EGL_GREEN_SIZE, bits, EGL14.EGL_BLUE_SIZE, bits,
            EGL14.EGL_ALPHA_SIZE, if (bits == 10) 2 else 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGLExt.EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0)
        config = configs[0]
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
        tempSurface = EGL14.eglCreatePbufferSurface(display, config,
            intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0)
        EGL14.eglMakeCurrent(display, tempSurface, tempSurface, context)
        defaultProgram = buildProgram(PASS_THROUGH)
        textureName = createExternalTexture()
        initialized = true
    }

    fun release() {
        if (!initialized) return
        defaultProgram?.delete()
        shaderProgram?.delete()
        GLES20.glDeleteTextures(1, intArrayOf(textureName), 0)
        outputs.values.forEach { EGL14.eglDestroySurface(display, it) }
        outputs.clear()
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroySurface(display, tempSurface)
        EGL14.eglDestroyContext(display, context)
        EGL14.eglTerminate(display)
        defaultProgram = null
        shaderProgram = null
        textureName = -1
        initialized = false
    }

    /** Switches to the effect program (or back); [onProgram] gets the program now in use to set its uniforms. */
    fun enableProgram(enable: Boolean, onProgram: (GlProgram2D) -> Unit) {
        checkInitialized()
        useShader = enable
        val program = currentProgram()
        program.use()
        onProgram(program)
    }

    fun setShader(dynamicRange: DynamicRange, shaders: Map<ShaderSlot, ShaderProvider>) {
        checkInitialized()
        val provider = shaders[ShaderSlot.DEFAULT] ?: return
        shaderProgram?.delete()
        shaderProgram = buildProgram(provider.createFragmentShader(GlProgram2D.SAMPLER, GlProgram2D.FRAG_COORDS))
    }

    fun registerOutputSurface(surface: Surface) {
        checkInitialized()
        if (outputs.containsKey(surface)) return
        outputs[surface] = EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
    }

    fun unregisterOutputSurface(surface: Surface) {
        outputs.remove(surface)?.let { EGL14.eglDestroySurface(display, it) }
    }

    /** Draws the current texture frame to [surface] with the texture [transform]; [onRender] sees the program before the draw. */
    fun render(timestampNs: Long, transform: FloatArray, surface: Surface, onRender: ((GlProgram2D) -> Any?)?) {
        checkInitialized()
        if (!outputs.containsKey(surface)) return
        val eglSurface = outputs[surface]
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)
        val program = currentProgram()
        program.use()
        onRender?.invoke(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureName)
        GLES20.glUniformMatrix4fv(program.texMatrixLoc, 1, false, transform, 0)
        GLES20.glEnableVertexAttribArray(program.positionLoc)
        GLES20.glVertexAttribPointer(program.positionLoc, 2, GLES20.GL_FLOAT, false, 0, VERTICES)
        GLES20.glEnableVertexAttribArray(program.texCoordLoc)
        GLES20.glVertexAttribPointer(program.texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, TEX_COORDS)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(program.positionLoc)
        GLES20.glDisableVertexAttribArray(program.texCoordLoc)
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, timestampNs)
        EGL14.eglSwapBuffers(display, eglSurface)
    }

    private fun currentProgram(): GlProgram2D =
        (if (useShader) shaderProgram else null) ?: defaultProgram!!

    private fun checkInitialized() = check(initialized) { "OpenGlRenderer is not initialized" }

    private fun buildProgram(fragmentSource: String): GlProgram2D {
        val vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertex)
        GLES20.glAttachShader(program, fragment)
        GLES20.glLinkProgram(program)
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        return GlProgram2D(program)
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    private fun createExternalTexture(): Int {
        val names = IntArray(1)
        GLES20.glGenTextures(1, names, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, names[0])
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        return names[0]
    }

    companion object {
        private val VERTEX_SHADER = """
            uniform mat4 uTexMatrix;
            attribute vec4 aPosition;
            attribute vec4 aTextureCoord;
            varying vec2 ${GlProgram2D.FRAG_COORDS};
            void main() {
                gl_Position = aPosition;
                ${GlProgram2D.FRAG_COORDS} = (uTexMatrix * aTextureCoord).xy;
            }
        """
        private val PASS_THROUGH = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 ${GlProgram2D.FRAG_COORDS};
            uniform samplerExternalOES ${GlProgram2D.SAMPLER};
            uniform float uAlphaScale;
            void main() {
                vec4 src = texture2D(${GlProgram2D.SAMPLER}, ${GlProgram2D.FRAG_COORDS});
                gl_FragColor = vec4(src.rgb, src.a * uAlphaScale);
            }
        """
        private val VERTICES: FloatBuffer = floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
        private val TEX_COORDS: FloatBuffer = floatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))

        private fun floatBuffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values); position(0)
            }
    }
}
