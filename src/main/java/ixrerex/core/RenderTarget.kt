package ixrerex.core

import android.opengl.EGLSurface

/** An EGL surface to draw into, with its size. */
interface RenderTarget {
    val eglSurface: EGLSurface
    val width: Int
    val height: Int
}
