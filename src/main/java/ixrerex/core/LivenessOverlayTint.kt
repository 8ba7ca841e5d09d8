package ixrerex.core

import androidx.appcompat.widget.AppCompatImageView
import com.ixrerex.core.R
import com.ixrerex.core.overlay.layerDrawable
import com.ixrerex.core.overlay.setColor

/**
 * Tints the main liveness overlay layer of the view with the given color.
 */
class LivenessOverlayTint(val view: AppCompatImageView, val color: Int) : Runnable {

    override fun run() {
        // When the view has no such layer, nothing is tinted and run simply returns.
        val drawable = view.layerDrawable(R.id.liveness_overlay_main)
        if (drawable != null) {
            drawable.setColor(color)
        }
    }
}
