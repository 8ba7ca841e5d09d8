/*
 * A relative layout for animation content that filters touches while obscured, set in every
 * constructor, and whose destroy call releases a Destroyable tag and clears its children.
 */
package com.ixrerex.sdk.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import javax.security.auth.Destroyable

class IxrerexAnimationView : RelativeLayout {

    constructor(context: Context) : super(context) {
        filterTouchesWhenObscured = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        filterTouchesWhenObscured = true
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        filterTouchesWhenObscured = true
    }

    /**
     * Exceptions from either step are swallowed, so if the tag's destroy throws, removeAllViews is
     * skipped too.
     */
    fun destroy() {
        try {
            (tag as? Destroyable)?.destroy()
            removeAllViews()
        } catch (e: Exception) {
            //ignore
        }
    }
}
