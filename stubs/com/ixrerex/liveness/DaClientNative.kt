// Stands in for the liveness SDK's native library (DA client and LivenessUX JNI, not obtainable): handles, handlers and received input kept in memory, no liveness engine;
// a session ends after SESSION_FRAMES frames and its client answers with the data blob of what it received and its last frame as the face image.
package com.ixrerex.liveness

import java.nio.ByteBuffer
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
        /** The last NV21 frame received (time, luma plane, width, height). */
        @Volatile var lastFrame: Frame? = null
    }

    class Frame(val timestamp: Long, val luma: ByteArray, val width: Int, val height: Int)

    /** One native LivenessUX session. */
    class Ux(val configurations: StandardLivenessConfigurations) {
        @Volatile var handler: LivenessUX.EventHandler? = null
        @Volatile var runHandler: LivenessUX.RunHandler? = null
        @Volatile var colorChangesConfirmed = 0
        val frameTimes = CopyOnWriteArrayList<Long>()
        val nativeEvents = CopyOnWriteArrayList<Long>()
    }

    /** Frames a session takes before it ends (nothing is judged, they are only counted). */
    const val SESSION_FRAMES = 10
    /** The native event a session forwards to its client when it has ended. */
    const val SESSION_END = -1L

    private val nextHandle = AtomicLong(1)
    /** Event views handed to a handler, by handle, while the handler runs. */
    private val eventViews = ConcurrentHashMap<Long, DaClient2.Event>()
    val clients = ConcurrentHashMap<Long, Client>()
    val uxs = ConcurrentHashMap<Long, Ux>()

    /** The library loads (there is nothing to load). */
    fun load(): Boolean = true

    fun create(config: DaClient2.Config): Long = nextHandle.getAndIncrement().also { clients[it] = Client(config) }
    fun create(configurations: StandardLivenessConfigurations): Long = nextHandle.getAndIncrement().also { uxs[it] = Ux(configurations) }

    fun client(ptr: Long): Client = clients[ptr] ?: throw IllegalStateException("DA client $ptr is closed")
    fun ux(ptr: Long): Ux = uxs[ptr] ?: throw IllegalStateException("LivenessUX $ptr is closed")

    fun closeClient(ptr: Long) { clients.remove(ptr) }

    fun event(ptr: Long): DaClient2.Event = eventViews[ptr] ?: throw IllegalStateException("event $ptr is gone")

    /** A frame reaches a running client, which keeps it and forwards its time to the session. */
    fun frame(ptr: Long, timestamp: Long, nv21: ByteArray, width: Int, height: Int) {
        val client = client(ptr)
        client.frames += timestamp
        client.lastFrame = Frame(timestamp, nv21.copyOf(width * height), width, height)
        if (client.running) client.handler?.onEventForForwarding(timestamp)
    }

    /** The session ended: the client answers with the data blob (the times of the frames it received) and its last frame as the best face image (a JPEG). */
    fun clientNativeEvent(ptr: Long, nativeEvent: Long) {
        val client = client(ptr)
        client.nativeEvents += nativeEvent
        if (nativeEvent != SESSION_END) return
        val blob = ByteBuffer.allocateDirect(8 * client.frames.size).also { buffer -> client.frames.forEach { buffer.putLong(it) }; buffer.flip() }
        val handle = nextHandle.getAndIncrement()
        val face = client.lastFrame?.let { f ->
            arrayOf<Pair<String, Any?>>("liveness_1" to jpeg(f), "liveness_1_type" to "image/jpeg",
                "liveness_1_timestamp" to f.timestamp.toString(), "best_image" to "liveness_1")
        }.orEmpty()
        eventViews[handle] = DaClient2.Event("server_data_blob", System.currentTimeMillis(), arrayOf<Pair<String, Any?>>("liveness_blob" to blob, *face))
        try { client.handler?.onResponse(DaClient2.EventView(handle)) } finally { eventViews.remove(handle) }
    }

    /** The grey picture of a frame's luma plane, as a JPEG in a direct buffer (as the library hands its images). */
    private fun jpeg(frame: Frame): ByteBuffer {
        val image = java.awt.image.BufferedImage(frame.width, frame.height, java.awt.image.BufferedImage.TYPE_BYTE_GRAY)
        image.raster.setDataElements(0, 0, frame.width, frame.height, frame.luma)
        val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "jpg", it) }.toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).flip()
    }

    /** A frame time reaches the session; with SESSION_FRAMES of them it ends: the client hears of it, then the run finishes. */
    fun uxNativeEvent(ptr: Long, nativeEvent: Long) {
        val ux = ux(ptr)
        ux.nativeEvents += nativeEvent
        if (ux.nativeEvents.size != SESSION_FRAMES) return
        ux.handler?.onReceiveEventForForwarding(SESSION_END)
        ux.runHandler.also { ux.runHandler = null }?.onFinishRun(null)
    }

    /** Closing a running session ends its run with a cancellation. */
    fun closeUx(ptr: Long) { uxs.remove(ptr)?.runHandler?.onFinishRun(InterruptedException("closed")) }

    /** Cancelling ends the run with a cancellation. */
    fun cancelUx(ptr: Long) { ux(ptr).let { u -> u.runHandler.also { u.runHandler = null }?.onFinishRun(InterruptedException("cancelled")) } }
}
