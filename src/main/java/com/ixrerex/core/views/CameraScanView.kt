package com.ixrerex.core.views

import android.content.Context
import android.widget.FrameLayout
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider

/** The camera preview of a scan part, with the overlay drawn over it. */
class CameraScanView(context: Context) : FrameLayout(context) {
    /** Whether the running camera has a torch the user can switch. */
    var hasFlash: Boolean = false
    /** The camera shown in the preview. */
    var cameraManager: CameraManagerInterface? = null
    private val overrides = mutableSetOf<UserAction>()

    /** Actions the user took that the automatic handling must not undo (e.g. switching the flash). */
    fun registerUserActionOverride(action: UserAction) {
        overrides.add(action)
    }

    /** Draws the preview through [shaderProvider]. */
    fun setShader(shaderProvider: ShaderProvider) {
        cameraManager?.setShader(shaderProvider)
    }

    /** Redraws the preview and overlay; [relayout] measures the view again first. */
    @JvmName("update\$ixrerex_core_release")
    internal fun update(relayout: Boolean) {
        if (relayout) requestLayout()
        postInvalidate()
    }
}
