package ixrerex.scanui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL
import android.util.LruCache
import com.ixrerex.commons.log.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * A class to handle the caching for images
 * [size]: The amount of max. items cached in memory
 */
internal class BitmapCache(
    size: Int,
) {
    private val cache = LruCache<String, Bitmap>(size)
    /**
     * Keyed by bitmap key, so callers asking for the same key while a load runs share one Deferred
     * instead of decoding twice.
     */
    private val pending = ConcurrentHashMap<String, Deferred<Bitmap?>>()
    /**
     * With a SupervisorJob, a failing decode does not cancel the scope or other loads.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Change the size of the current cache, size is number of entries
     *
     * @param[size] The size of the cache
     */
    fun resize(size: Int) {
        // LruCache rejects a max size of zero or less, so such values become 1; for example,
        // resize(0) keeps one entry.
        val parsedSize = when (size <= 0) {
            true -> 1
            false -> size
        }
        cache.resize(parsedSize)
    }

    /**
     * Clears all coroutines and cache
     */
    fun clearAll() {
        Log.d(TAG, "Clear All")
        // Only the children are cancelled, so the job and scope stay usable for later loads.
        job.children.forEach { it.cancel() }

        pending.clear()
        cache.evictAll()
    }

    /**
     * This loads a bitmap from the cache if available.
     * Otherwise it is loaded asynchronously, sharing a running load for the same key.
     *
     * @param[key] The key to get the bitmap for
     * @return The cached or decoded [Bitmap] or null if something goes wrong
     */
    suspend fun loadBitmap(key: String): Bitmap? {
        var bitmap = cache.get(key)
        if (bitmap != null) {
            Log.d(TAG, "$key cached")
            return bitmap
        }
        // computeIfAbsent runs atomically, so two callers racing on one key start a single async
        // decode.
        val job: Deferred<Bitmap?> = pending.computeIfAbsent(key) {
            scope.async {
                decodeBitmap(key)
            }
        }
        job.invokeOnCompletion { pending.remove(key, job) }
        // await rethrows any failure or cancellation of the load; every Throwable is turned into
        // null for the caller.
        bitmap = try {
            job.await()
        } catch (e: Throwable) {
            null
        }
        return bitmap
    }

    /** Downloads the image at the url and decodes it; the decoded bitmap is kept in the cache. */
    private fun decodeBitmap(key: String): Bitmap? {
        val connection = URL(key).openConnection()
        val bitmap = connection.getInputStream().use { BitmapFactory.decodeStream(it) } ?: return null
        cache.put(key, bitmap)
        return bitmap
    }

    private companion object {
        const val TAG = "BitmapCache"
    }
}
