package com.ixrerex.commons.camera.renderer.utils

/** Default hook: nothing to do when the shader is switched. */
class DefaultOpenGLInterface : OpenGLInterface {
    override fun onEnableShader() {}
}
