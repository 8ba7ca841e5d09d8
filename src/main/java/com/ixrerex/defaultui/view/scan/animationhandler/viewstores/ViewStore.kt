package com.ixrerex.defaultui.view.scan.animationhandler.viewstores

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import android.widget.ImageView
import com.google.android.material.progressindicator.CircularProgressIndicator

/** The scan screen's views that the animations move. */
open class ViewStore {
    var context: Context? = null
    var scanView: View? = null
    var cameraSwitchButton: View? = null
    var helpButton: View? = null
    var shutterButton: View? = null
    var progressChip: View? = null
    var rotatingAnimationGroup: View? = null
    var animationScrim: View? = null
    var animationIcon: ImageView? = null
    var plusIcon: View? = null
    var processingIndicator: CircularProgressIndicator? = null
    var animatedDrawable: AnimatedVectorDrawable? = null

    fun enableButtons(enabled: Boolean) {
        listOf(cameraSwitchButton, helpButton, shutterButton).forEach { it?.isEnabled = enabled }
    }

    fun enableExtraction(enabled: Boolean) {
        scanView?.isActivated = enabled
    }
}
