package com.ixrerex.core.cdn

import android.content.res.AssetManager
import com.ixrerex.core.network.DownloadException
import ixrerex.core.CdnPaths
import ixrerex.core.CdnPreloadEntry
import ixrerex.core.Constant
import ixrerex.core.FileDownloadTask
import java.io.File
import java.io.Serializable
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

/**
 * Local store of CDN model files: one folder per feature, the file named by its SHA-256 hash. A
 * file is only kept when its content has that hash.
 */
class CDNCache(val shouldCache: Boolean = true) : Serializable {
    lateinit var directory: File
    @Transient var cdnDownloadListener: CDNDownloadListener? = null
    @Transient var assetManager: AssetManager? = null
    var timeout: Int = 30_000
    @Transient val lock = Any()
    @Transient val downloads: MutableMap<String, FileDownloadTask> = ConcurrentHashMap()

    /** A cache read back with a persisted session keeps its folder and timeout; it has no listener, assets or running download. */
    private fun readResolve(): Any = CDNCache(shouldCache).also { copy ->
        if (this::directory.isInitialized) copy.directory = directory
        copy.timeout = timeout
    }

    fun fileFor(entry: CdnPreloadEntry) = File(File(directory, entry.feature), entry.hash)

    fun has(entry: CdnPreloadEntry): Boolean {
        val file = fileFor(entry)
        return file.isFile && sha256(file).equals(entry.hash, ignoreCase = true)
    }

    fun isDownloadInProgress(entry: CdnPreloadEntry) = downloads.containsKey(entry.feature)

    /** Downloads the entry unless a valid copy is cached; a failed or corrupted download throws [CDNModelException]. */
    suspend fun loadSync(entry: CdnPreloadEntry): Boolean {
        if (has(entry)) return true
        val target = fileFor(entry).apply { parentFile?.mkdirs() }
        val task = FileDownloadTask(CdnPaths.join(Constant.CDN_DEFAULT_URL, entry.basePath), target, timeout)
        downloads[entry.feature] = task
        try {
            task.download()
        } catch (e: DownloadException) {
            cdnDownloadListener?.onProgressException(e)
            throw CDNModelException.get(entry.feature, e)
        } finally {
            downloads.remove(entry.feature)
        }
        if (!has(entry)) {
            target.delete()
            throw CDNModelException.DecryptionFailed(entry.feature, IllegalStateException("hash mismatch"))
        }
        cdnDownloadListener?.onProgressDone(true)
        return true
    }

    fun remove(entry: CdnPreloadEntry) = fileFor(entry).delete()

    fun has(entry: CDNEncryptedEntry): Boolean = entry.isAssetFile || entry.isPreloadedFile

    fun isDownloadInProgress(entry: CDNEncryptedEntry) = downloads.containsKey(entry.name)

    fun remove(entry: CDNEncryptedEntry) { entry.localFile?.delete() }

    /** Takes a model file found on disk over as the entry's file. */
    fun store(file: File, entry: CDNEncryptedEntry) {
        val target = entry.localFile ?: return
        target.parentFile?.mkdirs()
        file.copyTo(target, overwrite = true)
    }

    /** Downloads the entry's file unless present; a file that does not decrypt is dropped and throws. */
    fun loadSync(entry: CDNEncryptedEntry, timeout: Int): Boolean {
        if (has(entry)) return true
        if (cdnDownloadListener?.isRateLimitExceeded() == true) throw CDNModelException.DownloadFailed(entry.name, 429)
        val target = entry.localFile!!.apply { parentFile?.mkdirs() }
        val task = FileDownloadTask(CdnPaths.join(Constant.CDN_DEFAULT_URL, entry.file), target, timeout)
        downloads[entry.name] = task
        try {
            kotlinx.coroutines.runBlocking { task.download() }
        } catch (e: DownloadException) {
            throw CDNModelException.get(entry.name, e)
        } finally {
            downloads.remove(entry.name)
        }
        try {
            entry.decrypt(target.readBytes())
        } catch (e: CDNModelException) {
            target.delete()
            throw e
        }
        return true
    }

    /** Downloads in the background and tells [listener] (else the cache's listener). */
    fun load(entry: CDNEncryptedEntry, timeout: Int, listener: CDNDownloadListener?) {
        val l = listener ?: cdnDownloadListener
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            try {
                // Loaded also without a listener (a safe call would skip evaluating its argument).
                val loaded = loadSync(entry, timeout)
                l?.onProgressDone(loaded)
            } catch (e: Exception) {
                l?.onProgressException(e)
            }
        }
    }

    private fun sha256(file: File): String =
        MessageDigest.getInstance("SHA-256").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
}
