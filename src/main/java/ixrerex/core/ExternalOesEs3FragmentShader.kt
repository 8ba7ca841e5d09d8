/*
 * Supplies a GLSL ES 3.00 fragment shader that samples an external OES texture under caller-chosen
 * variable names. It multiplies only the alpha channel by the uAlphaScale uniform.
 */
package ixrerex.core

import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider

internal class ExternalOesEs3FragmentShader : ShaderProvider {
    override fun createFragmentShader(samplerVarName: String, fragCoordsVarName: String): String =
        """
			#version 300 es
			#extension GL_OES_EGL_image_external_essl3 : require
			precision mediump float;
			uniform samplerExternalOES $samplerVarName;
			uniform float uAlphaScale;
			in vec2 $fragCoordsVarName;
			out vec4 outColor;
			
			void main() {
			  vec4 src = texture($samplerVarName, $fragCoordsVarName);
			  outColor = vec4(src.rgb, src.a * uAlphaScale);
			}
		"""
}
