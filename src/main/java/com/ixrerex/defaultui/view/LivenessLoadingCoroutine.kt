/*
 * Waits briefly, then switches the liveness fragment's host to a back quit icon and a progress
 * loading state with the default progressive messages.
 */
package com.ixrerex.defaultui.view

import com.ixrerex.defaultui.R
import ixrerex.scanui.isTouchExplorationActive
import kotlinx.coroutines.delay

internal class LivenessLoadingCoroutine(
    private val fragment: LivenessScanFragment
) {

    suspend operator fun invoke() {
        val context = fragment.context
        // With no context the shorter 1500 ms wait is used, so touch exploration is checked only
        // while the fragment is attached.
        val duration = if (context != null && context.isTouchExplorationActive()) {
            // longer delay while touch exploration is active
            2500L
        } else {
            1500L
        }
        // If the calling coroutine is cancelled during this wait, neither host update runs.
        delay(duration)
        fragment.callback?.setActionBarQuitIcon(R.drawable.ixrerex_ic_back)
        fragment.callback?.updateLoadingState(
            LoadingView.State(
                viewState = LoadingView.ViewState.PROGRESS,
                text = fragment.getString(R.string.ixrerex_loaders_this_will_take_a_moment),
                messages = ProgressiveMessageView.getDefaultMessages(
                    fragment.requireContext()
                ),
            )
        )
    }

}
