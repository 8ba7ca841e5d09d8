/*
 * Wraps a handle to a native DA client, and every call passes that handle to DaClientNative. close
 * releases the handle and zeroes it, after which isClosed reports true. Incoming native events are
 * read through EventView, which looks the event up again on each call. copy turns an EventView
 * into an owned Event whose strings and buffers no longer depend on native memory. Sensor readings
 * become Events before they are sent, and Config checks its inputs before create passes it on.
 */
package com.ixrerex.liveness

import android.hardware.SensorEvent
import android.media.Image
import android.util.Log
import java.nio.ByteBuffer

/**
 * Client backed by a native implementation.
 */
class DaClient2 private constructor(private var ptr: Long) : AutoCloseable {

    /**
     * A handle of 0 marks the client as closed, and close is the only shown code that sets it.
     */
    val isClosed: Boolean
        get() = ptr == 0L

    /**
     * The handle is zeroed after the native close, so any later call passes a zero handle to
     * DaClientNative.
     */
    override fun close() { DaClientNative.closeClient(ptr); ptr = 0L }
    fun setEventHandler(eventHandler: EventHandler?) { DaClientNative.client(ptr).handler = eventHandler }
    fun isBusy(): Boolean = false
    fun start() { DaClientNative.client(ptr).running = true }
    fun stop() { DaClientNative.client(ptr).running = false }
    fun sendEvent(event: Event) { DaClientNative.client(ptr).events += event }
    fun sendNativeEvent(nativeEventPtr: Long) { DaClientNative.clientNativeEvent(ptr, nativeEventPtr) }
    fun sendFrame(timestamp: Long, image: Image, rotation: Int,
                           attributes: Array<out Pair<String, Any?>>) { DaClientNative.client(ptr).frames += timestamp }
    fun sendFrameNV21(timestamp: Long, image: ByteArray, width: Int, height: Int,
                               rotation: Int, attributes: Array<out Pair<String, Any?>>) { DaClientNative.frame(ptr, timestamp, image, width, height) }

    /**
     * Sends a frame without attributes.
     * Use [sendFrame] with params attributes instead
     */
    @Deprecated("Use the method that sends attributes instead",
                ReplaceWith("sendFrame(timestamp, image, rotation, emptyArray())"))
    fun sendFrame(timestamp: Long, image: Image, rotation: Int) =
        sendFrame(timestamp, image, rotation, emptyArray())

    /**
     * Sends an NV21 frame with the ISO value as its only attribute.
     * Use [sendFrameNV21] with params attributes instead
     */
    @Deprecated("Use the method that sends attributes instead",
                ReplaceWith(
                    "sendFrameNV21(timestamp, image, width, height, rotation, " +
                    "arrayOf(\"iso\" to iso.toString())" + ")"
                ))
    fun sendFrameNV21(
        timestamp: Long, image: ByteArray, width: Int,
        height: Int, rotation: Int, iso: Int
    ) {
        // Wraps the ISO value as the string attribute "iso"; for example, 400 becomes "iso" to
        // "400".
        sendFrameNV21(timestamp, image, width, height, rotation,
                      arrayOf("iso" to iso.toString()))
    }

    /** Sends sensor events (e.g. gyroscopes or accelerometers). */
    fun sendSensorEvent(timestamp: Long, event: SensorEvent) {
        // Sensor types with no mapping yield null, and such readings are logged but never sent.
        val e = event.toDaClient2Event(timestamp)
        if (e != null) {
            sendEvent(e)
        } else {
            Log.w(TAG, "Unsupported sensor event: ${event.sensor.stringType}")
        }
    }

    interface EventHandler {
        fun onResponse(eventView: EventView)
        fun onEventForForwarding(nativeEventPtr: Long)
    }

    /**
     * Each getter resolves the native event again from the pointer, so values are read live rather
     * than held here.
     */
    class EventView internal constructor(private val ptr: Long) {
        fun getName(): String = DaClientNative.event(ptr).name
        fun getTimestamp(): Long = DaClientNative.event(ptr).timestamp
        fun getAttributeCount(): Int = DaClientNative.event(ptr).attributes.size
        fun getAttributeName(index: Int): String = DaClientNative.event(ptr).attributes[index].first
        fun getAttributeValueString(index: Int): String? = DaClientNative.event(ptr).attributes[index].second as? String
        fun getAttributeValueDataView(index: Int): ByteBuffer? = DaClientNative.event(ptr).attributes[index].second as? ByteBuffer

        fun copy(): Event = Event(this)

        companion object {
            @JvmStatic private fun loadType() = Unit
            init {
                loadType()
            }
        }
    }

    class Event(val name: String, val timestamp: Long,
                val attributes: Array<out Pair<String, Any?>>) {
        // Copies string values and the contents of native data views into owned objects
        internal constructor(eventView: EventView) :
                this(eventView.getName(), eventView.getTimestamp(),
                     (0 until eventView.getAttributeCount()).map<Int, Pair<String, Any>> { i ->
                         val attrName = eventView.getAttributeName(i)
                         val attrValue = eventView.getAttributeValueString(i)
                         if (attrValue != null) {
                             attrName to attrValue
                         } else {
                             // A non-string attribute is taken to be a data view; if both getters
                             // return null, the !! throws.
                             val value = eventView.getAttributeValueDataView(i)!!
                             // Copies the view's remaining bytes into a new direct buffer of the
                             // same capacity. flip then sets position 0 and the limit to the
                             // number of bytes copied, so a 16-byte view read from position 0
                             // gives a buffer with limit 16.
                             val copy = ByteBuffer.allocateDirect(value.capacity())
                             copy.put(value)
                             copy.flip()
                             attrName to copy
                         }
                     }.toTypedArray())

        /**
         * Searches in order, so with duplicate names the first match wins; a missing name gives
         * null.
         */
        operator fun get(name: String): Any? = attributes.firstOrNull { it.first == name }?.second

        /**
         * Example output: "[100] accel: x = 1.0, y = 2.0, z = 3.0". Buffers show only their
         * capacity, as in "data = ByteBuffer[16]".
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("[$timestamp] $name: ")
            attributes.forEachIndexed { index, (key, value) ->
                if (index != 0)
                    sb.append(", ")
                when (value) {
                    is String -> sb.append("$key = ").append(value)
                    is ByteBuffer -> sb.append("$key = ByteBuffer[").append(value.capacity()).append(']')
                    else -> sb.append("$key = $value")
                }
            }
            return sb.toString()
        }
    }

    data class Config(
        val mode: String,
        val assetFileBuffer: ByteBuffer? = null,
        val overrideConfig: String? = null
    ) {
        /**
         * Both checks throw IllegalArgumentException through require. A supplied asset buffer must
         * be direct, and at least one of the buffer and the override must be present.
         */
        init {
            require(assetFileBuffer == null || assetFileBuffer.isDirect) {
                "Asset file buffer must be allocated as direct"
            }
            require(assetFileBuffer != null || overrideConfig != null) {
                "assetFileBuffer or overrideConfig must be set"
            }
        }
    }

    companion object {
        private const val TAG = "DaClient2"

        init {
            loadType()
        }

        /** Creates a DA client using the provided [Config]. */
        @JvmStatic fun create(config: Config): DaClient2? = DaClient2(DaClientNative.create(config))

        @JvmStatic private fun loadType() = Unit
    }
}
