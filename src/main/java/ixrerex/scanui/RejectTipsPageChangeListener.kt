/*
 * Refills the reject-tips container whenever the tips pager selects a page. onPageSelected posts
 * the work to the fragment's root view, so the container is filled on a later pass of that view's
 * queue; if the fragment has no view yet, the selection is ignored.
 */
package ixrerex.scanui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.RejectFragment

class RejectTipsPageChangeListener(private val fragment: RejectFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val view = fragment.view ?: return
        view.post(PageSelectedRunnable(fragment, view, position))
    }

    class PageSelectedRunnable(private val fragment: RejectFragment, private val view: View, private val position: Int) : Runnable {
        override fun run() {
            populateTips(fragment, view, position)
        }
    }

    companion object {
        fun populateTips(fragment: RejectFragment, view: View, position: Int) {
            try {
                // A fragment that is detached by the time the runnable runs has no context, so the
                // refill is skipped.
                if (fragment.context == null) return
                val reject_tips_item_container = view.findViewById<LinearLayoutCompat>(R.id.reject_tips_item_container)
                val inflater = LayoutInflater.from(view.context)
                // If the container is missing, the !! throws, and the catch below logs it the same
                // way as any other failure instead of crashing.
                fragment.populateTipsContainer(reject_tips_item_container!!, inflater, position)
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
        }
    }
}
