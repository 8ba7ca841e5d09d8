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

/** Registry filled by the modules themselves; module plugins are loaded by class name on first use and kept. */
class DefaultPluginRegistry : PluginRegistryInterface {
    private val plugins = mutableListOf<Plugin>()
    private val loaded = ConcurrentHashMap<PluginModule, Any>()
    fun register(plugin: Plugin) { plugins += plugin }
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
