/*
 * Full-size page that centers one IxrerexRejectView with 16 dp corners and a border color resolved
 * from the theme attribute ixrerex_image_border.
 */
package ixrerex.scanui

import android.content.Context
import android.util.TypedValue
import android.widget.RelativeLayout

import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.views.IxrerexRejectView

class RejectPage(context: Context) : RelativeLayout(context) {

    var rejectView: IxrerexRejectView? = null

    init {
        // -1 is MATCH_PARENT; the reject view below uses -2, which is WRAP_CONTENT.
        layoutParams = LayoutParams(-1, -1)

        val view = IxrerexRejectView(context).apply {
            setCornerRadius(16.dpToPx(context))

            layoutParams = LayoutParams(-2, -2).apply {
                addRule(CENTER_IN_PARENT)
            }

            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.ixrerex_image_border, typedValue, true)
            setBorderColor(typedValue.data)
        }
        rejectView = view
        addView(view)
    }

    /**
     * Half the horizontal space left beside the reject view. For example, a 1080 px page with an
     * 800 px view gives 140. Before layout, both widths are 0, so it returns 0.
     */
    fun getMargin() = (width - (rejectView?.width ?: 0)) / 2
}
