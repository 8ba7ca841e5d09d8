package com.ixrerex.core.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/** Shows one image of a check screen, with rounded corners and an optional border. */
open class CheckView<T>(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
    private val frame = GradientDrawable()

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        foreground = frame
        clipToOutline = true
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }

    fun setCornerRadius(cornerRadius: Int) {
        frame.cornerRadius = cornerRadius.toFloat()
        background = GradientDrawable().apply { this.cornerRadius = cornerRadius.toFloat() }
    }

    fun setBorderColor(borderColor: Int) {
        frame.setStroke(if (borderColor == 0) 0 else 2 * resources.displayMetrics.density.toInt().coerceAtLeast(1), borderColor)
    }
}
