package ixrerex.core

import android.opengl.EGLSurface

/** The RenderTarget that OutputSurface.of builds. */
data class EglOutputSurface(
    override val eglSurface: EGLSurface,
    override val width: Int,
    override val height: Int
) : RenderTarget
