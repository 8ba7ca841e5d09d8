/*
 * A check view over a ConfirmationInterface whose constructors set a corner radius and enable
 * obscured-touch filtering; the overloaded form defaults attributes, style and radius to null, 0
 * and 0.
 */
package com.ixrerex.sdk.views

import android.content.Context
import android.util.AttributeSet
import com.ixrerex.core.interfaces.ConfirmationInterface
import com.ixrerex.core.views.CheckView

class IxrerexConfirmationView : CheckView<ConfirmationInterface> {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, cornerRadius: Int) : super(context, attrs, defStyleAttr) {
        setCornerRadius(cornerRadius)
        filterTouchesWhenObscured = true
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(context, attrs, defStyleAttr, 0)
}
