package ixrerex.core

import android.opengl.GLES20

/**
 * A linked GL program drawing the camera's external texture on a full-screen quad. The setters feed the
 * uniforms of the effect shaders (uScaleFactor, uResolution, uIntensity, uRadius); a uniform the shader
 * lacks has location -1, which GL ignores.
 */
class GlProgram2D(val programHandle: Int) {
    val positionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
    val texCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord")
    val texMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix")
    val samplerLoc = GLES20.glGetUniformLocation(programHandle, SAMPLER)
    val alphaScaleLoc = GLES20.glGetUniformLocation(programHandle, "uAlphaScale")

    fun use() {
        GLES20.glUseProgram(programHandle)
        GLES20.glUniform1i(samplerLoc, 0)
        GLES20.glUniform1f(alphaScaleLoc, 1f)
    }

    fun setFactor(factor: Float) = uniform("uScaleFactor") { GLES20.glUniform1f(it, factor) }

    fun setFrameSize(width: Int, height: Int) =
        uniform("uResolution") { GLES20.glUniform2f(it, width.toFloat(), height.toFloat()) }

    fun setIntensity(intensity: Float) = uniform("uIntensity") { GLES20.glUniform1f(it, intensity) }

    fun setMode(mode: Int) = uniform("uRadius") { GLES20.glUniform1i(it, mode) }

    fun delete() = GLES20.glDeleteProgram(programHandle)

    private inline fun uniform(name: String, set: (Int) -> Unit) {
        GLES20.glUseProgram(programHandle)
        set(GLES20.glGetUniformLocation(programHandle, name))
    }

    companion object {
        const val SAMPLER = "sTexture"
        const val FRAG_COORDS = "vTextureCoord"
    }
}
