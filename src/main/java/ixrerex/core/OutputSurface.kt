/*
 * Holds a factory that wraps an EGL surface and its pixel width and height as a RenderTarget.
 */
package ixrerex.core

import android.opengl.EGLSurface
import ixrerex.core.EglOutputSurface
import ixrerex.core.RenderTarget

interface OutputSurface {
    companion object {
        fun of(eglSurface: EGLSurface, width: Int, height: Int): RenderTarget {
            return EglOutputSurface(eglSurface, width, height)
        }
    }
}
