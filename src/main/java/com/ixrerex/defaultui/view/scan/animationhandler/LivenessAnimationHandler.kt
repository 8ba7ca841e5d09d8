/*
 * Repositions the progress chip for liveness scans once init has bound the views. It clears the
 * chip's top margin, centres the chip horizontally in the parent and places its top below the chip
 * guideline.
 */
package com.ixrerex.defaultui.view.scan.animationhandler

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.ixrerex.defaultui.R

class LivenessAnimationHandler : AnimationHandler() {

    override fun updateAnimationViewPosition(containerView: View) {
        super.updateAnimationViewPosition(containerView)
        // This is a hard cast, so a frameLayout that is not a ConstraintLayout throws here.
        val frameLayout = containerView.findViewById<View>(R.id.frameLayout) as ConstraintLayout
        with(viewStore) {
            (progressChip?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 0
            ConstraintSet().apply {
                clone(frameLayout)
                // 6, 7, 3 and 4 are ConstraintSet's START, END, TOP and BOTTOM, and 0 is
                // PARENT_ID.
                connect(R.id.progressChip, 6, 0, 6)
                connect(R.id.progressChip, 7, 0, 7)
                connect(R.id.progressChip, 3, R.id.chipGuideline, 4)
                applyTo(frameLayout)
            }
        }
    }

}
