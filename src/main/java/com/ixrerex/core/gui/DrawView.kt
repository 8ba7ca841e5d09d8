package com.ixrerex.core.gui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** A view that leaves its drawing and size handling to a [DrawViewInterface]. */
open class DrawView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(context, attrs, defStyleAttr) {

    var drawViewInterface: DrawViewInterface? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawViewInterface?.onDrawViewDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawViewInterface?.onDrawViewMeasure(w, h)
    }

    interface DrawViewInterface {
        fun addChildren(rootview: ViewGroup)
        fun onDrawViewDraw(canvas: Canvas)
        fun onDrawViewMeasure(w: Int, h: Int)
    }
}
