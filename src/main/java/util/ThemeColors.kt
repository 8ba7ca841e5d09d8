package util

import android.util.TypedValue
import android.view.View

/** Colours of the view's theme. */
object ThemeColors {
    /** The colour the theme gives the attribute (0 when it gives none). */
    @JvmStatic
    fun resolveColor(attr: Int, view: View): Int {
        val value = TypedValue()
        if (!view.context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) view.context.getColor(value.resourceId) else value.data
    }
}
