package com.ixrerex.defaultui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Page dots of a pager: [indicatorCount] dots, the one at [indicatorActive] filled. */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField
    var indicatorActive = 0
    var indicatorCount = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2 * resources.displayMetrics.density }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (indicatorCount <= 0) return
        val radius = height / 2f - paint.strokeWidth
        val step = width / indicatorCount.toFloat()
        for (i in 0 until indicatorCount) {
            paint.style = if (i == indicatorActive) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
            canvas.drawCircle(step * i + step / 2, height / 2f, radius, paint)
        }
    }
}
