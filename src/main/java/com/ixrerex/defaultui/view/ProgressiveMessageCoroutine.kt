/*
 * Cycles a ProgressiveMessageView through a message list, showing each message for its duration,
 * and holds the last message or any zero-duration message until cancelled. An empty list returns
 * at once.
 */
package com.ixrerex.defaultui.view

import java.util.concurrent.CancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

internal class ProgressiveMessageCoroutine(
    private val messages: List<ProgressiveMessageView.ProgressiveMessage>,
    private val messageView: ProgressiveMessageView
) {

    suspend operator fun invoke() {
        // Because cancellation is caught, invoke returns normally instead of rethrowing to its
        // caller.
        try {
            var count = 0
            for (message in messages) {
                messageView.updateText(message.text)
                // For messages of 2000, 0 and 3000 ms, the second one stays on screen and the
                // third is never shown.
                count++
                if (count == messages.size || message.durationMillis == 0L) {
                    // keep showing this message until the coroutine is cancelled
                    awaitCancellation()
                } else {
                    delay(message.durationMillis)
                }
            }
        } catch (ignored: CancellationException) {
        }
    }

}
