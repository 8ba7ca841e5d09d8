/*
 * Runs the CdnModelPreloader on the IO dispatcher, then runs a PluginNameCheckCoroutine with the
 * progress data for each available plugin, before setting the preloaded flag and notifying the
 * preload callback.
 */
package ixrerex.core

import com.ixrerex.sdk.preload.IxrerexPreloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class PreloadCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val progressData =
            withContext(Dispatchers.IO) { CdnModelPreloader(IxrerexPreloader.cdnModelLoader).preload() }
        // A null result skips the plugin checks and the flag, but the callback is still told that
        // preloading finished.
        if (progressData == null) {
            finish()
            return
        }
        for (plugin in IxrerexPreloader.pluginRegistry.getAvailablePlugins()) {
            val plugins = PluginNameCheckCoroutine(
                plugin, progressData,
                IxrerexPreloader.cdnModelLoader
            )
            // coroutineScope suspends until each check completes, so plugins are handled one after
            // another.
            coroutineScope(plugins)
        }
        // The plugins' models are on the device: sessions started from now on know it.
        IxrerexPreloader.isModelPreloaded = true
        finish()
    }

    private fun finish() {
        val preloadCb = IxrerexPreloader.callback
        if (preloadCb != null) {
            val callback = preloadCb.get()
            callback?.preloadFinished()
        }
    }

}
