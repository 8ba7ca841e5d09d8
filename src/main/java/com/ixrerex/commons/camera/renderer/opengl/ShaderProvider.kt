package com.ixrerex.commons.camera.renderer.opengl

/** Supplies the fragment shader the renderer draws the camera texture with. */
interface ShaderProvider {
    fun createFragmentShader(samplerVarName: String, fragCoordsVarName: String): String
}
