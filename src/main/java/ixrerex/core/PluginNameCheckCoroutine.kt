package ixrerex.core

import com.ixrerex.core.plugins.Plugin
import kotlinx.coroutines.CoroutineScope

/** Loads the preload entries whose feature belongs to [plugin] (by name prefix); failed loads are skipped. */
internal class PluginNameCheckCoroutine(
    private val plugin: Plugin,
    private val entries: List<CdnPreloadEntry>,
    private val loader: CdnConfigDownloader,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        entries.filter { it.feature.startsWith(plugin.name) }.forEach { CdnLoadSyncJob(loader, it).load() }
    }
}
