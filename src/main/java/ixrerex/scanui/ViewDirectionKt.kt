/*
 * Reports whether the view's resource configuration uses right-to-left layout direction.
 */
package ixrerex.scanui

import android.view.View

fun isRtl(view: View): Boolean =
    view.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
