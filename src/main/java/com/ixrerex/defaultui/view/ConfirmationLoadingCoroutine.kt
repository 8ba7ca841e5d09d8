/*
 * Switches the confirmation fragment's host to a back quit icon and a progress loading state that
 * shows the default progressive messages.
 */
package com.ixrerex.defaultui.view

import com.ixrerex.defaultui.R

internal class ConfirmationLoadingCoroutine(
    private val fragment: ConfirmationFragment
) {

    suspend operator fun invoke() {
        fragment.callback?.setActionBarQuitIcon(R.drawable.ixrerex_ic_back)
        // The arguments are built only when a callback is set, and requireContext throws if the
        // fragment is detached.
        fragment.callback?.updateLoadingState(
            LoadingView.State(
                viewState = LoadingView.ViewState.PROGRESS,
                text = fragment.getString(R.string.ixrerex_loaders_this_will_take_a_moment),
                messages = ProgressiveMessageView.getDefaultMessages(fragment.requireContext()),
            )
        )
    }
}
