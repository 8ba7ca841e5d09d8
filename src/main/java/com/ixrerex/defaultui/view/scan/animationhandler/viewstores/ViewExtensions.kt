package com.ixrerex.defaultui.view.scan.animationhandler.viewstores

import android.view.View

/** Fades (and scales) the view in for VISIBLE, out to [visibility] otherwise; 0 ms sets it at once. */
fun View.fadeAndScaleTo(visibility: Int, duration: Long = 150L) {
    val show = visibility == View.VISIBLE
    val target = if (show) 1f else 0f
    val scale = if (show) 1f else 0.8f
    animate().cancel()
    if (show) this.visibility = View.VISIBLE
    if (duration <= 0L) {
        alpha = target
        scaleX = scale
        scaleY = scale
        this.visibility = visibility
        return
    }
    animate().alpha(target).scaleX(scale).scaleY(scale).setDuration(duration)
        .withEndAction { this.visibility = visibility }
        .start()
}

fun View.resetRotation() {
    rotation = 0f
    rotationX = 0f
    rotationY = 0f
}
