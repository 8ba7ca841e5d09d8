package com.ixrerex.commons.camera.renderer.utils

/** Hook told when the renderer switches its shader program. */
interface OpenGLInterface {
    fun onEnableShader()
}
