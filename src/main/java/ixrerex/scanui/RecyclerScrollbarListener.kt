/*
 * Checks, whenever a child view attaches, whether the list's first and last items are both fully
 * visible, and pins the scrollbar on when they are not.
 */
package ixrerex.scanui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollbarListener(
    private val layoutManager: LinearLayoutManager,
    private val recyclerView: RecyclerView
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        // With 10 items and position 9 fully visible this is true; findLast and findFirst return
        // -1 when no item is fully visible.
        val isLastItem =
            layoutManager.findLastCompletelyVisibleItemPosition() ==
                layoutManager.itemCount - 1
        val isFirstItem =
            layoutManager.findFirstCompletelyVisibleItemPosition() == 0

        // Keep the scrollbar visible while not all items fit completely
        if (!(isFirstItem && isLastItem)) {
            // Nothing here or in the detach callback restores the fade duration or fading edge, so
            // once applied the settings stay.
            recyclerView.scrollBarFadeDuration = 0
            recyclerView.isVerticalFadingEdgeEnabled = false
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {}
}
