package com.ixrerex.sdk.preload

import android.content.Context

import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting

import com.ixrerex.commons.log.Log
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.cdn.CDNCache
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.plugins.PluginRegistryInterface

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

import ixrerex.core.CdnConfigDownloader
import ixrerex.core.PreloadCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * IxrerexPreloader preloads required assets in advance.
 */
@Keep
public object IxrerexPreloader {
    /**
     * SupervisorJob keeps one failing child from cancelling the scope; launched code runs on the
     * main thread.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main) + SupervisorJob()
    private var isInitialized = false
    private lateinit var cdnCache: CDNCache
    private var preloadingJob: Job? = null
    /**
     * Held weakly so the preloader does not keep the callback alive; get() may return null at any
     * time.
     */
    internal var callback: WeakReference<IxrerexPreloadCallback>? = null

    @VisibleForTesting
    internal var counter: AtomicInteger = AtomicInteger(0)

    /** True once a preload has finished with the plugins' models on the device (until [clean] removes them). */
    internal var isModelPreloaded = false

    @VisibleForTesting
    internal lateinit var pluginRegistry: PluginRegistryInterface

    @VisibleForTesting
    internal lateinit var cdnModelLoader: CdnConfigDownloader

    /**
     * Set or change the callback used for preloading.
     *
     * @param callback Reference to [IxrerexPreloadCallback] used for passing progress.
     */
    public fun setCallback(callback: IxrerexPreloadCallback): Unit = callback.let {
        this.callback = WeakReference(it)
    }

    /**
     * This initializes the internal objects
     *
     * @param context Used to set up the service locator and the data directory
     */
    public fun init(context: Context) {
        val cdnCache = CDNCache(true).apply {
            directory = Environment.getDataDirectory(context)
            cdnDownloadListener = CdnDownloadListener()
        }
        init(context, cdnCache, CdnConfigDownloader(cdnCache))
    }

    /**
     * Starts preloading if needed
     */
    public fun preloadIfNeeded() {
        // Also thrown after dispose(), which clears this flag.
        if (!isInitialized) {
            throw IllegalStateException("init(context) must be called before using this function")
        }

        // Only an active job blocks a restart; a finished or cancelled job lets a new preload
        // start.
        if (preloadingJob?.isActive == true) return  // preload is already running

        if (callback?.get() == null) {
            Log.w("IxrerexPreloader", "Preload started without callback attached!")
        }

        preloadingJob = mainScope.launch {
            counter.set(0)
            PreloadCoroutine().invoke(this)
        }
    }

    /**
     * Stops preloading
     */
    public fun cancel() {
        if (!isInitialized) {
            throw IllegalStateException("init(context) must be called before using this function")
        }

        preloadingJob?.cancel()
        preloadingJob = null
        // preloadFinished is reported even when no preload was running.
        callback?.get()?.preloadFinished()
    }

    /**
     * Cleans the internal cache from Ixrerex
     */
    public fun clean() {
        if (!isInitialized) {
            throw IllegalStateException("init(context) must be called before using this function")
        }

        cdnCache.directory.let {
            it.deleteRecursively()
        }
        isModelPreloaded = false
    }

    /**
     * Resets the preloader and cancels all running coroutines
     */
    public fun dispose() {
        isInitialized = false
        callback = null

        // Cancels the children of the SupervisorJob shared by mainScope, so every coroutine
        // launched here, including preloadingJob, is stopped while the scope stays usable.
        mainScope.coroutineContext.cancelChildren()
    }

    @VisibleForTesting
    internal fun init(context: Context, cdnCache: CDNCache, cdnModelLoader: CdnConfigDownloader) {
        ServiceLocator.run {
            // ServiceLocator is initialized before the plugin registry is looked up from it.
            init(context)
            pluginRegistry = getServiceImplementation(
                PluginRegistryInterface::class.java
            ) as PluginRegistryInterface
        }
        this.cdnCache = cdnCache
        this.cdnModelLoader = cdnModelLoader
        // Set last, so the isInitialized checks pass only once the lateinit fields above are
        // assigned.
        this.isInitialized = true
    }
}
