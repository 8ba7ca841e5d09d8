/*
 * Supplies the GLSL ES 1.00 form of the external OES fragment shader. It has no version directive
 * and uses varying, texture2D and gl_FragColor, with alpha scaled by uAlphaScale.
 */
package ixrerex.core

import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider

internal class ExternalOesFragmentShader : ShaderProvider {
    override fun createFragmentShader(samplerVarName: String, fragCoordsVarName: String): String =
        """
			#extension GL_OES_EGL_image_external : require
			precision mediump float;
			varying vec2 $fragCoordsVarName;
			uniform samplerExternalOES $samplerVarName;
			uniform float uAlphaScale;
			void main() {
				vec4 src = texture2D($samplerVarName, $fragCoordsVarName);
				gl_FragColor = vec4(src.rgb, src.a * uAlphaScale);
			}
		"""
}
