package com.ixrerex.core.plugins

import com.ixrerex.core.Injected
import ixrerex.core.PluginModule
import java.util.concurrent.ConcurrentHashMap

/** The SDK modules linked into the app. */
@Injected
interface PluginRegistryInterface {
    fun getAvailablePlugins(): List<Plugin>
    /** The module's plugin (an ExtractionPlugin or ScanPartPlugin), or null when the app does not contain it. */
    fun getPlugin(module: PluginModule): Any?
    fun hasPlugin(module: PluginModule): Boolean = getPlugin(module) != null
}

/**
 * Registry filled by the modules themselves: each module whose plugin class the app contains is registered under its
 * name (the prefix of the CDN features it needs) with its plugin's version; module plugins are loaded by class name
 * on first use and kept.
 */
class DefaultPluginRegistry : PluginRegistryInterface {
    private val plugins = mutableListOf<Plugin>()
    private val loaded = ConcurrentHashMap<PluginModule, Any>()
    fun register(plugin: Plugin) { plugins += plugin }

    init {
        PluginModule.entries.forEach { module ->
            val version = when (val plugin = getPlugin(module)) {
                is ExtractionPlugin -> plugin.version
                is ScanPartPlugin -> plugin.getVersion()
                else -> return@forEach
            }
            register(object : Plugin {
                override val name = module.name.lowercase()
                override fun getVersion() = version
            })
        }
    }
    override fun getAvailablePlugins(): List<Plugin> = plugins.toList()

    override fun getPlugin(module: PluginModule): Any? =
        loaded[module] ?: load(module)?.let { loaded.putIfAbsent(module, it) ?: it }

    private fun load(module: PluginModule): Any? {
        val name = module.pluginClassName ?: return null
        return try {
            Class.forName(name).getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } catch (e: ReflectiveOperationException) {
            null
        } catch (e: LinkageError) {
            null
        }
    }
}
