/*
 * Fans each CDN download event out to several listeners in turn. Duplicates, judged by equality,
 * are dropped at construction while first-seen order is kept.
 */
package ixrerex.core

import com.ixrerex.core.cdn.CDNDownloadListener

class CompositeCdnDownloadListener(vararg listener: CDNDownloadListener) :
    CDNDownloadListener() {

    val listeners = mutableListOf<CDNDownloadListener>()

    init {
        listener.forEach {
            if (!listeners.contains(it)) {
                listeners.add(it)
            }
        }
    }

    override fun isRateLimitExceeded(): Boolean {
        return if(listeners.isEmpty()) {
            false
        } else {
            // This is true as soon as any listener reports the limit exceeded.
            listeners.any { it.isRateLimitExceeded() }
        }
    }

    override suspend fun onProgressException(e: Exception) {
        // Listeners are called in order, so an exception from one skips the rest.
        listeners.forEach { it.onProgressException(e) }
    }

    override suspend fun onProgressUpdate(progress: Float) {
        listeners.forEach { it.onProgressUpdate(progress) }
    }

    override suspend fun onProgressDone(b: Boolean?) {
        listeners.forEach { it.onProgressDone(b) }
    }
}
