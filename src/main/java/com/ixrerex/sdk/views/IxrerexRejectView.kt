/*
 * A check view over a RejectableProcessor whose constructors set corner radius and border colour
 * and enable obscured-touch filtering; the overloaded form defaults attributes, style, radius and
 * border colour to null, 0, 0 and 0.
 */
package com.ixrerex.sdk.views

import android.content.Context
import android.util.AttributeSet
import com.ixrerex.core.views.CheckView
import ixrerex.core.RejectableProcessor

class IxrerexRejectView : CheckView<RejectableProcessor> {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, cornerRadius: Int, borderColor: Int) : super(context, attrs, defStyleAttr) {
        setCornerRadius(cornerRadius)
        setBorderColor(borderColor)
        filterTouchesWhenObscured = true
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, cornerRadius: Int = 0) : this(context, attrs, defStyleAttr, cornerRadius, 0)
}
