package com.ixrerex.core

import com.ixrerex.core.network.DefaultTrustManager
import com.ixrerex.core.network.TrustManagerInterface
import java.util.concurrent.ConcurrentHashMap

/** Hands out the implementation of an injected interface: a registered one, else the given or built-in default. */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, Any>()
    private val defaults: Map<Class<*>, () -> Any> = mapOf(
        TrustManagerInterface::class.java to { DefaultTrustManager() },
        com.ixrerex.core.plugins.PluginRegistryInterface::class.java to { com.ixrerex.core.plugins.DefaultPluginRegistry() },
        com.ixrerex.core.extraction.nfc.core.NfcControllerInterface::class.java to { com.ixrerex.core.extraction.nfc.core.DefaultNfcController() },
    )

    var context: android.content.Context? = null
        private set

    /** Keeps the application context for implementations that need one. */
    @JvmStatic
    fun init(context: android.content.Context) { this.context = context.applicationContext }

    @JvmStatic
    fun <T : Any> setServiceImplementation(clazz: Class<T>, implementation: T?) {
        if (implementation == null) services.remove(clazz) else services[clazz] = implementation
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getServiceImplementation(clazz: Class<T>, default: (() -> T)? = null): T =
        // A caller's default is made for that call (e.g. a new update object each time); only built-in defaults are kept.
        (services[clazz] ?: default?.invoke() ?: services.getOrPut(clazz) {
            defaults[clazz]?.invoke() ?: throw IllegalStateException("No implementation of ${clazz.name}")
        }) as T
}
