// Stands in for the liveness SDK's native library (DA client and LivenessUX JNI, not obtainable): handles, handlers and received input kept in memory, no liveness engine.
package com.ixrerex.liveness

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object DaClientNative {
    /** One native DA client: its configuration, handler, running state and what it was sent. */
    class Client(val config: DaClient2.Config) {
        @Volatile var handler: DaClient2.EventHandler? = null
        @Volatile var running = false
        val events = CopyOnWriteArrayList<DaClient2.Event>()
        val frames = CopyOnWriteArrayList<Long>()
        val nativeEvents = CopyOnWriteArrayList<Long>()
    }

    /** One native LivenessUX session. */
    class Ux(val configurations: StandardLivenessConfigurations) {
        @Volatile var handler: LivenessUX.EventHandler? = null
        @Volatile var runHandler: LivenessUX.RunHandler? = null
        @Volatile var colorChangesConfirmed = 0
        val frameTimes = CopyOnWriteArrayList<Long>()
        val nativeEvents = CopyOnWriteArrayList<Long>()
    }

    private val nextHandle = AtomicLong(1)
    val clients = ConcurrentHashMap<Long, Client>()
    val uxs = ConcurrentHashMap<Long, Ux>()

    /** The library loads (there is nothing to load). */
    fun load(): Boolean = true

    fun create(config: DaClient2.Config): Long = nextHandle.getAndIncrement().also { clients[it] = Client(config) }
    fun create(configurations: StandardLivenessConfigurations): Long = nextHandle.getAndIncrement().also { uxs[it] = Ux(configurations) }

    fun client(ptr: Long): Client = clients[ptr] ?: throw IllegalStateException("DA client $ptr is closed")
    fun ux(ptr: Long): Ux = uxs[ptr] ?: throw IllegalStateException("LivenessUX $ptr is closed")

    fun closeClient(ptr: Long) { clients.remove(ptr) }

    /** Closing a running session ends its run with a cancellation. */
    fun closeUx(ptr: Long) { uxs.remove(ptr)?.runHandler?.onFinishRun(InterruptedException("closed")) }

    /** Cancelling ends the run with a cancellation. */
    fun cancelUx(ptr: Long) { ux(ptr).let { u -> u.runHandler.also { u.runHandler = null }?.onFinishRun(InterruptedException("cancelled")) } }
}
