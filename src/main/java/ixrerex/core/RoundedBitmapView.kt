/*
 * Draws a bitmap scaled to fit and centred in the view, inside a rounded rectangle with a stroked
 * border. setImage stores the bitmap as a shader and resets the size limits, then asks for a new
 * layout. onMeasure picks an exact size from the image size, aspectRatio and the limits.
 * onSizeChanged rebuilds the image-to-view matrix that onDraw applies.
 */
package ixrerex.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import kotlin.math.min

/**
 * View supporting rounded corners and border stroke. can be set automatically resizable.
 */
class RoundedBitmapView(context: Context) : View(context, null, 0) {
    /**
     * These hold the size of the last image, and stay 0 until then. A zero value makes onMeasure
     * keep the offered size.
     */
    var imageWidth: Int = 0
    var imageHeight: Int = 0

    /**
     * A value of 0 means unset. onMeasure fills each limit from the parent's offered size on its
     * first pass after setImage.
     */
    var maxWidth: Int = 0
    var maxHeight: Int = 0

    private val imagePaint: Paint = Paint()
    private var borderPaint: Paint = Paint()

    /** keeps the size of the image */
    private var imageRect: RectF = RectF()
    private var cornerRadius: Float = 0f

    /**
     * When sizing by width, this ratio gives height = maxWidth / aspectRatio. With maxHeight set,
     * a ratio of 1 just uses maxHeight.
     */
    var aspectRatio: Float = 1f

    var imageMatrix: Matrix = Matrix()

    init {
        imagePaint.isAntiAlias = true
    }



    //region --- ROUNDED IMAGE

    private val borderRect: RectF get() {
        // Insets by half the stroke width so the stroke, which is centred on its path, stays
        // inside the image bounds.
        val border = borderPaint.strokeWidth/2f
        imageRect.let{
            return RectF(it.left + border, it.top + border, it.right - border, it.bottom - border)
        }
    }

    private fun setImageBorder(color: Int) {
        borderPaint = Paint().apply { this.color = color }
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = 4F
    }

    fun setImage(image: Bitmap, cornerRadius: Float, borderColor: Int, aspectRatio: Float ) {
        this.imageWidth = image.width
        this.imageHeight = image.height
        this.aspectRatio = aspectRatio
        this.maxWidth = 0
        this.maxHeight = 0
        this.cornerRadius = cornerRadius
        setImageBorder(borderColor)
        imageMatrix = Matrix()
        imageRect = RectF(0F, 0F, imageWidth.toFloat(), imageHeight.toFloat())
        // The view may not have a size yet, so this matrix is only right after onSizeChanged
        // rebuilds it.
        val clipRect = RectF(0F,0F, width.toFloat(), height.toFloat())
        imageMatrix.setRectToRect(imageRect, clipRect, Matrix.ScaleToFit.CENTER)
        imagePaint.shader = BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // A new layout is needed because onMeasure depends on the new image size.
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {

        val matrix = imageMatrix
        val save: Int = canvas.save()
        // Drawing uses image pixel coordinates, so cornerRadius and the 4px border scale along
        // with the image.
        canvas.concat(matrix)
        try {
            canvas.drawRoundRect(imageRect, cornerRadius, cornerRadius, imagePaint)
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint)
        }
        finally {
            canvas.restoreToCount(save)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if( maxWidth == 0 ) maxWidth = widthSize
        if( maxHeight == 0 ) maxHeight = heightSize

        var matchParentWidth = widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED
        val matchParentHeight =
            heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED

        val sourceAspectRatio = imageWidth.toFloat()/imageHeight.toFloat()

        val dimension = if( imageWidth == 0 || imageHeight == 0 ) {
            Pair(widthSize, heightSize)
        }
        else if( maxWidth != 0 && matchParentHeight ) {
            // Example: maxWidth 1000, maxHeight 800, aspectRatio 1.5 and a 400x300 image give
            // height min(666, 800) = 666 and width min(888, 1000) = 888.
            var targetHeight = maxHeight
            if( aspectRatio != 1f && maxHeight != 0 ) targetHeight = min((maxWidth / aspectRatio).toInt(), maxHeight)
            else if( targetHeight == 0 ) targetHeight = (maxWidth / aspectRatio).toInt() //calculate target height
            val targetWidth = min((targetHeight * sourceAspectRatio).toInt(), maxWidth)
            Pair(targetWidth, targetHeight)
        }
        else if( maxHeight != 0 && matchParentWidth ) {
            // Example: maxHeight 300, maxWidth 500 and a 400x200 image give width 600, capped to
            // 500, and height 250.
            var targetWidth = (maxHeight * sourceAspectRatio).toInt() //calculate target width
            if( maxWidth != 0 ) targetWidth = min( targetWidth, maxWidth )
            val targetHeight = (targetWidth / sourceAspectRatio).toInt()
            Pair(targetWidth, targetHeight)
        }
        else Pair(widthSize, heightSize)

        widthSize = dimension.first
        heightSize = dimension.second
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        imageMatrix = Matrix()
        imageRect = RectF(0F, 0F, imageWidth.toFloat(), imageHeight.toFloat())
        val clipRect = RectF(0F, 0F, width.toFloat(), height.toFloat())
        imageMatrix.setRectToRect(imageRect, clipRect, Matrix.ScaleToFit.CENTER)
    }

    // --- ROUNDED IMAGE
    //endregion
}
