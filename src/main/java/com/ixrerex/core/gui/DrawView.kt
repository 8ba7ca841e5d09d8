package com.ixrerex.core.gui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** A view that hands its drawing and its size to a [DrawViewInterface]. */
open class DrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    interface DrawViewInterface {
        fun addChildren(rootview: ViewGroup)
        fun onDrawViewDraw(canvas: Canvas)
        fun onDrawViewMeasure(w: Int, h: Int)
    }

    var drawViewInterface: DrawViewInterface? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.let { drawViewInterface?.addChildren(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawViewInterface?.onDrawViewMeasure(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawViewInterface?.onDrawViewDraw(canvas)
    }
}
