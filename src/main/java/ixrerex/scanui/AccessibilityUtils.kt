package ixrerex.scanui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat

object AccessibilityUtils {

    fun sendFocusEvent(view: View) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Posted to the view's queue, so the event is sent on a later UI pass, not at once.
     */
    fun postFocusEvent(view: View) {
        view.post {
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    fun requestAccessibilityFocus(view: View) {
        // Accessibility focus takes no arguments, so the bundle is empty.
        view.performAccessibilityAction(
            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
            Bundle()
        )
    }

    /**
     * Announce passed text via accessibility announcements.
     */
    fun announceText(
        view: SearchView,
        text: String
    ) {
        view.announceForAccessibility(text)
    }

    /**
     * Checks if touch exploration is active
     * @param context nullable application or activity context
     * @return true if touch exploration is enabled, false otherwise
     */
    fun isTouchExplorationActive(context: Context?): Boolean {
        // A null context, or a service that is not an AccessibilityManager, gives false.
        val am = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return am?.isTouchExplorationEnabled == true
    }

    /**
     * Sets view as an accessibility heading if possible
     */
    fun setAccessibilityHeading(view: AppCompatTextView) {
        // The platform property exists from API 28. Older versions go through ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.isAccessibilityHeading = true
        } else {
            ViewCompat.setAccessibilityHeading(view, true)
        }
    }
}

/** The heading flag as the screens set it on their titles. */
fun AppCompatTextView.setAccessibilityHeading() = AccessibilityUtils.setAccessibilityHeading(this)

/** Whether TalkBack-style touch exploration is on for this context. */
fun Context.isTouchExplorationActive() = AccessibilityUtils.isTouchExplorationActive(this)
