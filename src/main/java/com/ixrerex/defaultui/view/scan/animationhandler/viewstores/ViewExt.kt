package com.ixrerex.defaultui.view.scan.animationhandler.viewstores

import android.view.View

fun View.resetRotation() {
    rotation = 0f
    rotationX = 0f
    rotationY = 0f
}

/**
 * Fades and scales the view in (VISIBLE) or out (INVISIBLE/GONE, set when the fade ends);
 * a duration of 0 switches at once.
 */
fun View.fadeAndScaleTo(visibility: Int, duration: Long = 200L) {
    animate().cancel()
    val show = visibility == View.VISIBLE
    if (duration <= 0L) {
        alpha = if (show) 1f else 0f
        scaleX = 1f
        scaleY = 1f
        this.visibility = visibility
        return
    }
    if (show) {
        if (this.visibility != View.VISIBLE) {
            alpha = 0f
            scaleX = 0.9f
            scaleY = 0.9f
        }
        this.visibility = View.VISIBLE
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).withEndAction(null)
    } else {
        animate().alpha(0f).scaleX(0.9f).scaleY(0.9f).setDuration(duration).withEndAction { this.visibility = visibility }
    }
}
