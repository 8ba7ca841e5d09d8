/*
 * Handles one frame: waits on the client's semaphore, processes the client's current frame, camera
 * settings and extraction area, then tells any frame-rate observer about the frame.
 */
package ixrerex.core

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.ExtractionClient
import kotlinx.coroutines.CoroutineScope

/**
 * Acquires the semaphore of the [ExtractionClient] and processes the current frame.
 */
internal class ExtractionRunner(private val client: ExtractionClient) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // wait for possibly started extraction
        try {
            client.semaphore.acquire()
        } catch (t: Throwable) {
            Log.printStackTrace(t)
            // If acquiring fails, the frame is skipped and a false result is reported.
            client.setResult(false)
            return
        }

        // start new extraction
        try {
            // Locking the semaphore object's monitor keeps process from running alongside other
            // code synchronized on that object.
            synchronized(client.semaphore) {
                client.process(
                    client.frame,
                    client.cameraSettings,
                    client.extractionArea
                )
            }
            val observer = client.frameRateObserver
            observer?.doFrame()
        } catch (t: Throwable) {
            Log.printStackTrace(t)
            client.setResult(false)
        }
    }
}
