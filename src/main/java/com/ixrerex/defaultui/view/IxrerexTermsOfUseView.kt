/*
 * A text view styled for terms-of-use text. It is underlined and bold, set at 10sp with extra line
 * spacing and a minimum height, and colored from a theme attribute.
 */
package com.ixrerex.defaultui.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.ixrerex.defaultui.DefaultUiResources

class IxrerexTermsOfUseView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // add underline
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val typedValue = TypedValue()

        // The resolved attribute's raw data is used directly as the text color.
        context.theme.resolveAttribute(DefaultUiResources.attr.ixrerex_terms_of_use_foreground, typedValue, true)

        // get color from theme
        setTextColor(typedValue.data)

        // set text size dimensions
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        // 6sp is converted to pixels and added between lines, with the multiplier left at 1.
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6f, resources.displayMetrics), 1f)

        // set default text view height
        minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics).toInt()

        // Keeps the current typeface family and only forces the bold style.
        setTypeface(typeface, Typeface.BOLD)
    }

}
