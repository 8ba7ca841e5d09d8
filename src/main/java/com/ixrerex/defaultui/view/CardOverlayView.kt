/*
 * Draws a white, rounded-corner outline of a card-shaped rectangle that spans the view's width,
 * less one stroke on each side, and is centred vertically. In init it assigns itself as
 * drawViewInterface, so onDrawViewMeasure rebuilds the outline path from the new size and
 * onDrawViewDraw strokes it. The estimate getters repeat that geometry from the current width,
 * height and X rotation, and return zero before the view has a size.
 */
package com.ixrerex.defaultui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.Cap
import android.graphics.Paint.Join
import android.graphics.Paint.Style
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import com.ixrerex.commons.utils.DrawingUtil
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.core.gui.DrawView
import kotlin.math.cos

class CardOverlayView : DrawView, DrawView.DrawViewInterface {
    private val borderPaint = Paint()
    private var cornerRadius = 0
    private var borderStroke = 0
    private var borderPath = Path()

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        drawViewInterface = this
        cornerRadius = dpToPx(20, context)
        borderStroke = dpToPx(6, context)
        borderPaint.color = Color.WHITE
        borderPaint.style = Style.STROKE
        borderPaint.isDither = true
        borderPaint.strokeJoin = Join.ROUND
        borderPaint.strokeCap = Cap.ROUND
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = borderStroke.toFloat()
    }

    override fun addChildren(rootview: ViewGroup) {}
    override fun onDrawViewDraw(canvas: Canvas) {
        // The path stays empty until the first measure, so nothing is drawn before then.
        if (!borderPath.isEmpty) {
            canvas.drawPath(borderPath, borderPaint)
        }
    }

    override fun onDrawViewMeasure(w: Int, h: Int) {
        val cardWidth = w - borderStroke * 2
        // The card keeps a 1.58 width-to-height ratio, for example w 1000 and stroke 12 give
        // cardWidth 976 and cardHeight 617 (617.7 truncated).
        val cardHeight = (cardWidth / 1.58f).toInt()
        val cardTop = (h - cardHeight) / 2
        val rect = Rect(
            borderStroke,
            cardTop,
            borderStroke + cardWidth,
            cardTop + cardHeight
        )
        borderPath = DrawingUtil.createRectWithRoundedCornersAsPath(
            rect,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
        // The camera distance is ten times the width, which getEstimatedCameraDistance repeats.
        cameraDistance = w * 10f
    }

    fun getEstimatedWidth(): Int {
        return if (width == 0 || height == 0) 0 else width - borderStroke * 2
    }

    fun getEstimatedHeight(): Int {
        // Estimates the card's bottom edge under the tilt: half the card height is scaled by the
        // cosine of rotationX, so at 60 degrees it is halved, and at 0 it is the untilted bottom.
        return if (width == 0 || height == 0) 0 else height / 2 + ((getEstimatedWidth() / 1.58f).toInt() * cos(Math.toRadians(rotationX.toDouble()))).toInt() / 2
    }

    fun getEstimatedCameraDistance(): Float {
        return if (width == 0 || height == 0) 0f else width * 10f
    }

    fun setTilt(tilt: Float) {
        rotationX = tilt
    }

    fun getTilt(): Float {
        return rotationX
    }

    fun setBorderColor(color: Int) {
        borderPaint.color = color
    }
}
