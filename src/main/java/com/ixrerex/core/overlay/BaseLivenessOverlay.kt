/*
 * Helpers for an ImageView whose drawable is a LayerDrawable overlay. They look up layers by id,
 * optionally as AnimatedVectorDrawable, and tint them with a color filter; both reset helpers
 * depend on those lookups and on setColor.
 */
package com.ixrerex.core.overlay

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.ixrerex.core.R

/**
 * The three fractions rise from far to initial to near.
 */
internal const val OVERLAY_PERCENTAGE_FAR = 0.625f
internal const val OVERLAY_PERCENTAGE_INITIAL = 0.7125f
internal const val OVERLAY_PERCENTAGE_NEAR = 0.8f

/**
 * Returns null when the drawable is not a LayerDrawable or has no layer with this id.
 */
internal fun ImageView.layerDrawable(layerId: Int): Drawable? =
    (drawable as? LayerDrawable)?.findDrawableByLayerId(layerId)

// Reloads the overlay layer list and tints its outer layer.
private fun ImageView.reset(@ColorInt color: Int) {
    requestLayout()
    setImageBitmap(null)
    setImageResource(R.drawable.ixrerex_liveness_overlay_layer_list)
    drawable.invalidateSelf()
    layerDrawable(R.id.liveness_overlay_outer)?.setColor(color)
}

private fun ImageView.resetAnyLayerDrawableAnimation(layerId: Int, @ColorInt color: Int) {
    // A missing or non-animated layer makes this a silent no-op.
    val animated = animatedDrawable(layerId) ?: return
    animated.reset()
    animated.setColor(color)
}

internal fun ImageView.animatedDrawable(layerId: Int): AnimatedVectorDrawable? =
    (drawable as? LayerDrawable)?.findDrawableByLayerId(layerId) as? AnimatedVectorDrawable

internal fun Drawable.setColor(@ColorInt color: Int) {
    // SRC_IN keeps the drawable's alpha shape but replaces its colors with the given color.
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}
