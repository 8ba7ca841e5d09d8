/*
 * A text view that shows a sequence of HTML-formatted messages one after another, each for its own
 * duration, and announces each one to accessibility services. startMessages cancels any running
 * sequence and launches a main-thread coroutine in a scope the view owns. Detaching from the
 * window stops the sequence.
 */
package com.ixrerex.defaultui.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixrerex.defaultui.R
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProgressiveMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var messageJob: Job? = null
    /**
     * Uses a SupervisorJob on the main dispatcher, so text changes happen on the UI thread. Only
     * the scope's children are ever cancelled, never the scope itself, so messages can start again
     * after the view is reattached.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun updateText(message: String?) {
        // A null message gives empty text; otherwise the markup is parsed with flag 0, the legacy
        // mode.
        text = message?.let { Html.fromHtml(it, 0) } ?: ""
        announceForAccessibility(message)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stop()
        coroutineScope.coroutineContext.cancelChildren()
    }

    /**
     *  Sends [messages] to the view as text, one after another. Each [ProgressiveMessage] has a duration
     *  (in milliseconds) for which it is displayed.
     */
    fun startMessages(messages: List<ProgressiveMessage>) {
        // Cancels the previous sequence first, so two sequences never write to the view at once.
        stop()

        // No messages to display.
        if (messages.isEmpty()) return

        // Only one message to display, no point in running a coroutine.
        if (messages.size == 1) {
            updateText(messages[0].text)

            return
        }

        messageJob = coroutineScope.launch {
            messages.forEach { message ->
                updateText(message.text)
                // The last message's delay still runs, and its text stays on screen after the loop
                // ends.
                delay(message.durationMillis)
            }
        }
    }

    fun stop() {
        messageJob?.cancel()
        messageJob = null
    }

    companion object {
        fun getDefaultMessages(context: Context): List<ProgressiveMessage> {
            val workingOnIt = context.getString(R.string.ixrerex_loaders_working_on_it)
            val almostThere = context.getString(R.string.ixrerex_loaders_almost_there)
            val finishingUp = context.getString(R.string.ixrerex_loaders_finishing_up)
            // These messages appear at 0 s, 4 s and 10 s; the last one has no duration and stays
            // shown.
            return listOf(
                ProgressiveMessage(workingOnIt, 4000L),
                ProgressiveMessage(almostThere, 6000L),
                ProgressiveMessage(finishingUp, 0L)
            )
        }
    }

    /**
     * Serializable, so lists of messages can be put into a Bundle.
     */
    data class ProgressiveMessage(val text: String, val durationMillis: Long): Serializable
}
