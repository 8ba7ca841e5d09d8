package com.ixrerex.defaultui.view

import android.view.View

/** The host's loading overlay: what it shows is given as a State. */
class LoadingView {
    enum class ViewState { PROGRESS, ERROR }

    data class State(
        val viewState: ViewState,
        val text: String,
        val subText: String? = null,
        val button: Int? = null,
        val buttonClickListener: View.OnClickListener? = null,
        val messages: List<ProgressiveMessageView.ProgressiveMessage>? = null,
    )
}
