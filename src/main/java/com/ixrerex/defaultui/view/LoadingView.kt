package com.ixrerex.defaultui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.ixrerex.defaultui.R

/** The host's loading overlay, laid over its screens: what it shows is given as a State. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    enum class ViewState { PROGRESS, ERROR }

    data class State(
        val viewState: ViewState,
        val text: String,
        val subText: String? = null,
        val button: Int? = null,
        val buttonClickListener: View.OnClickListener? = null,
        val messages: List<ProgressiveMessageView.ProgressiveMessage>? = null,
    )

    init {
        inflate(context, R.layout.ixrerex_view_loading, this)
        // The screen beneath takes no touches while the overlay covers it.
        isClickable = true
    }

    /** PROGRESS: the progress indicator, the text and the messages one after another; ERROR: the text, subText and button. */
    fun show(state: State) {
        val progress = state.viewState == ViewState.PROGRESS
        findViewById<View>(R.id.cpi_loading).isVisible = progress
        findViewById<TextView>(R.id.tv_loading_text).text = state.text
        findViewById<TextView>(R.id.tv_loading_subtext).apply { text = state.subText; isVisible = !progress }
        findViewById<TextView>(R.id.btn_loading).apply {
            state.button?.let { setText(it) }
            setOnClickListener(state.buttonClickListener)
            isVisible = !progress && state.button != null
        }
        findViewById<ProgressiveMessageView>(R.id.pmv_loading_messages).apply {
            isVisible = progress && !state.messages.isNullOrEmpty()
            if (progress) startMessages(state.messages.orEmpty()) else stop()
        }
    }
}
