package com.ixrerex.core.plugins

import com.ixrerex.core.Injected

/** The SDK modules linked into the app. */
@Injected
interface PluginRegistryInterface {
    fun getAvailablePlugins(): List<Plugin>
}

/** Registry filled by the modules themselves. */
class DefaultPluginRegistry : PluginRegistryInterface {
    private val plugins = mutableListOf<Plugin>()
    fun register(plugin: Plugin) { plugins += plugin }
    override fun getAvailablePlugins(): List<Plugin> = plugins.toList()
}
