/*
 * Lets one object stand in for many different framework and library callbacks. It stores a single
 * target and implements each interface method by casting that target to the type the method needs.
 * The kind value records which role a constructor set up, and shutdown and toString read it.
 * Besides these one-line forwards, it carries some fuller logic: building a provider graph from a
 * Context, logging profile-install results, replacing an edge-to-edge insets callback, routing
 * OkHttp responses, class lookups over a list, and scanning ID3 tags before an audio frame header.
 */
package app.splash

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.hardware.camera2.CameraDevice
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.util.TypedValue
import android.view.ContentInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.z1_2
import androidx.camera.camera2.internal.k0_2
import androidx.camera.core.impl.B0_2
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.collection.G_2
import androidx.compose.ui.platform.Q1_2
import androidx.core.view.L0_2
import androidx.core.view.g_2
import androidx.core.view.z_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.media3.common.Metadata as E_2
import androidx.profileinstaller.ProfileInstallReceiver
import arrays.ArrayCopy
import backend.PairFactory
import check.Failures
import com.alipay.drabelio.videoverify.videobox.TtsEngine as d_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import constant.ConstantFactory
import control.Lockable
import creation.CreationFactory
import crypto.CryptoData
import extract.FrameHeaders
import extract.PeekableInput
import function.Transform
import futures.AsyncTransform
import futures.FutureListener
import futures.ImmediateFutures
import graph.RootFactory
import graph.RuntimeGraph
import inject.ContextInstance
import inject.ViewCommand
import java.io.EOFException
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CancellationException
import media.CodecInput
import media.ProviderNode
import net.FailureCallback
import net.HttpRequest
import net.HttpStatusException
import net.SuccessCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import parse.ByteReader
import profile.InstallDiagnostics
import provide.CachedProvider
import provide.ValueFactory
import results.ResultSource
import schedule.ScheduleFactory
import sheet.InsetsCallback
import sheet.SheetDialog
import store.StoreFactory
import supply.ValueSource
import tags.TagDecoder
import text.TextViewWrapper
import work.WorkFactory

/**
 * Each method assumes a particular target type. Calling a method whose cast does not match what
 * the constructor stored throws ClassCastException.
 */
open class ObjectHolder(t: Any?, val kind: Int) : CodecInput, AsyncTransform, Callback, InstallDiagnostics, ValueFactory,
    SuccessContinuation<Any?, Any?>, z_2, FutureListener, Q1_2, g_2, ViewCommand, d_2, Lockable {
    @JvmField
    var target: Any? = t

    private fun idle() {}

    override fun setCodecParameters(bundle: Bundle?) = (target as MediaCodec).setParameters(bundle)
    override fun apply(input: Any?): ListenableFuture<*> = ImmediateFutures.of((target as Transform).apply(input))
    /**
     * Like queueInput, this always passes 0 as the buffer offset.
     */
    override fun queueSecureInput(index: Int, cryptoData: CryptoData, timeUs: Long, flags: Int) =
        (target as MediaCodec).queueSecureInputBuffer(index, 0, cryptoData.frameworkInfo, timeUs, flags)
    override fun queueInput(index: Int, size: Int, timeUs: Long, flags: Int) =
        (target as MediaCodec).queueInputBuffer(index, 0, size, timeUs, flags)
    override fun isSpeaking(): Boolean = (target as TextToSpeech).isSpeaking

    override fun setListener(listener: UtteranceProgressListener?) {
        (target as TextToSpeech).setOnUtteranceProgressListener(listener)
    }

    /**
     * It only sets the pitch back to 1.0f; start2 does the same for the speech rate.
     */
    override fun flush2() {
        (target as TextToSpeech).setPitch(1.0f)
    }

    override fun flush() {}
    override fun logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Reads the package name of the Context that the ValueSource target yields. buildGraph wraps
     * contextProvider this way with kind 8, so this becomes its packageNameProvider. A null name
     * throws rather than being returned.
     */
    override fun get(): Any {
        val packageName = ((target as ValueSource).get() as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    override fun getFlags(): Int = (target as ContentInfo).flags

    override fun lockNow() {}
    /**
     * Codes 9 and 12 and above have no name and are logged with an empty message. For example,
     * code 7 with an IOException logs "RESULT_IO_EXCEPTION" at error level with that exception. In
     * every case the code is then stored in the receiver's resultCode.
     */
    override fun logInstallResult(code: Int, data: Any?) {
        val msg = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only these three failure codes pass data to the log, cast to Throwable?, so a null data
        // value is still accepted.
        if (code == 6 ||
            code == 7 ||
            code == 8
        ) {
            Log.e("ProfileInstaller", msg, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", msg)
        }
        (target as ProfileInstallReceiver).resultCode = code
    }

    override fun j(): ContentInfo = this.target as ContentInfo
    override fun k(): Int = (target as ContentInfo).source
    override fun l(): ClipData = (target as ContentInfo).clip
    /**
     * It returns true only when the drawer was open and not locked open and was therefore closed.
     * A drawer locked open stays open, and the method returns false.
     */
    override fun closeDrawerIfOpen(view: View): Boolean {
        val drawerLayout = target as DrawerLayout
        if (drawerLayout.isDrawerOpen(view)) {
            if (drawerLayout.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                drawerLayout.closeDrawer(view)
                return true
            }
        }
        return false
    }

    override fun start2() {
        (target as TextToSpeech).setSpeechRate(1.0f)
    }

    /**
     * QUEUE_FLUSH drops any utterances still queued before this text starts, and the Bundle of
     * parameters is empty.
     */
    override fun speak2(text: String?, utteranceId: String?) {
        val params = Bundle()
        (target as TextToSpeech).speak(text, TextToSpeech.QUEUE_FLUSH, params, utteranceId)
    }

    /**
     * Replaces the previous edge callback instead of adding another. The old one is removed from
     * behavior.a1, and a new InsetsCallback is built from the current insets and attached to the
     * window. The contains check keeps it from being listed twice. The insets are returned
     * unchanged, so they are not consumed.
     */
    override fun onApplyWindowInsets(view: View, insets: L0_2): L0_2 {
        val bar = target as SheetDialog
        if (bar.edgeCallback != null) {
            val listeners = bar.behavior.a1
            listeners.remove(bar.edgeCallback)
        }
        bar.edgeCallback = InsetsCallback(bar.bottomSheet, insets)
        with(bar.edgeCallback) {
            attach(bar.window)
        }
        val listeners = bar.behavior.a1
        val callback = bar.edgeCallback
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
        return insets
    }

    /**
     * If no failure callback is set, the error is dropped.
     */
    override fun onFailure(call: Call, e: IOException) {
        val callback = (target as HttpRequest).failureCallback as FailureCallback?
        callback?.onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val request = target as HttpRequest

        // A non-successful status reaches the failure callback as an HttpStatusException that
        // carries the response code and message. The body is not read in that case.
        if (!response.isSuccessful) {
            val callback = request.failureCallback as FailureCallback?
            if (callback != null) {
                val exception = HttpStatusException(response.code, response.message)
                callback.onError(exception)
            }
        } else {
            val callback = request.successCallback as SuccessCallback?
            if (callback != null) {
                try {
                    // A missing body gives null. A failed body read goes to the failure
                    // callback.
                    val body = response.body?.string()
                    callback.onResult(body)
                } catch (e: IOException) {
                    (request.failureCallback as FailureCallback?)?.onError(e)
                }
            }
        }
        // The response is closed after both branches, including when the matching callback is
        // null.
        response.close()
    }

    override fun onSuccess(result: Any?) {
        result as Void?
    }

    /**
     * Needs the target to be a non-null Context, or it throws IllegalStateException. The providers
     * are assigned in dependency order: each later factory receives fields set just above it, so
     * moving a line earlier would hand it a null field.
     */
    fun buildGraph(): RuntimeGraph {
        val context = target as Context?
        if (context == null) throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        return RuntimeGraph().apply {
            this.rootProvider = CachedProvider.of(RootFactory.instance)
            val contextInstance = ContextInstance(context)
            this.contextProvider = contextInstance
            val creationFactory = CreationFactory(contextInstance, 7)
            this.registryProvider = CachedProvider.of(PairFactory(16, contextInstance, creationFactory))
            this.storeFactory = StoreFactory(this.contextProvider, 5)
            this.packageNameProvider = CachedProvider.of(ObjectHolder(this.contextProvider, 8))
            // storeProvider pairs the store factory with the package-name provider. It is then
            // passed several times to both the schedule and work factories.
            this.storeProvider = CachedProvider.of(PairFactory(22, this.storeFactory, this.packageNameProvider))
            val constantFactory = ConstantFactory(11)
            val schedulerNode = ProviderNode(this.contextProvider, 14, this.storeProvider, constantFactory)
            val scheduleFactory = ScheduleFactory(
                this.rootProvider, this.registryProvider, schedulerNode, this.storeProvider, this.storeProvider
            )
            val settings = z1_2()
            settings.a = this.contextProvider
            settings.b = this.registryProvider
            settings.c = this.storeProvider
            settings.d = schedulerNode
            settings.e = this.rootProvider
            settings.f = this.storeProvider
            settings.g = this.storeProvider
            val workFactory = WorkFactory(this.rootProvider, this.storeProvider, schedulerNode, this.storeProvider)
            this.runtimeProvider = CachedProvider.of(ProviderNode(scheduleFactory, 8, settings, workFactory))
        }
    }

    /**
     * containsInstanceOf and findAllInstances also match subclasses of the given class.
     * findInstance needs the exact class, so a subclass instance is found by the first two but not
     * by findInstance.
     */
    fun containsInstanceOf(target: Class<*>): Boolean =
        (this.target as ArrayList<B0_2>).any { target.isAssignableFrom(it::class.java) }
    fun findInstance(target: Class<*>): B0_2? =
        (this.target as ArrayList<B0_2>).find { it::class.java == target }
    fun findAllInstances(target: Class<*>): ArrayList<B0_2> =
        (this.target as ArrayList<B0_2>).filterTo(ArrayList()) { target.isAssignableFrom(it::class.java) }

    /**
     * Kind 1 leaves the engine running. Every other kind shuts the TextToSpeech target down.
     */
    override fun shutdown() {
        when (kind) {
            1 -> {}
            else -> (target as TextToSpeech).shutdown()
        }
    }

    override fun start() {}

    override fun stop() {
        (target as TextToSpeech).stop()
    }

    /**
     * The same TypedValue is reused, so each resolveAttribute call overwrites what the previous
     * one stored. A resourceId is only read right after a call that reported success.
     */
    open fun applyTheme() {
        val typedValue = TypedValue()
        val target = target as Activity
        val theme = target.theme
        theme.resolveAttribute(2130970203, typedValue, true)
        if (theme.resolveAttribute(2130970201, typedValue, true)) {
            com.google.common.reflect.a_2.t(target, typedValue.resourceId)
        }
        theme.resolveAttribute(2130969876, typedValue, true)
        applyActivityTheme(theme, typedValue)
    }

    /**
     * The non-null assertion on source throws NullPointerException when the target is null.
     * Otherwise the incoming list is returned as an already-completed Task.
     */
    override fun then(result: Any?): Task<Any?> {
        val source = target as ResultSource?
        val list = result as List<*>?
        source!!
        return Tasks.forResult<Any?>(list)
    }

    /**
     * The theme is switched only when the attribute resolves to a nonzero resource id; an id of 0
     * leaves the activity's theme as it is.
     */
    fun applyActivityTheme(theme: Resources.Theme, resolvedValue: TypedValue) {
        if (theme.resolveAttribute(2130969750, resolvedValue, true)) {
            val resourceId = resolvedValue.resourceId
            if (resourceId != 0x0) {
                (target as Activity).setTheme(resourceId)
            }
        }
    }

    /**
     * Kind 22 is the kind set by the ContentInfo constructor.
     */
    override fun toString(): String {
        return when (kind) {
            22 -> "ContentInfoCompat{${(target as ContentInfo)}}"
            else -> super.toString()
        }
    }

    /**
     * Everything runs while holding session.a's monitor. session.d.p() is always called. Only for
     * ordinals 4, 5 and 6, and only when the failure is not a cancellation, is the failure logged
     * and session.e() called.
     */
    override fun onFailure(throwable: Throwable) {
        val session = target as k0_2
        synchronized(session.a) {
            session.d.p()
            when (session.j.ordinal) {
                4, 5, 6 -> {
                    if (throwable !is CancellationException) {
                        com.google.common.reflect.a_2.V("CaptureSession", "Opening session with fail " + session.j, throwable)
                        session.e()
                    }
                }
            }
        }
    }

    /**
     * Peeks from input without consuming it. It decodes only the first ID3 tag, skips any further
     * consecutive tags, and then searches one byte at a time for a 4-byte word that
     * FrameHeaders.frameSize accepts. It returns the decoded metadata, or null when no tag was
     * found.
     */
    fun readFrame(input: PeekableInput, decoderSource: com.google.firebase.messaging.a_2, maxSearchBytes: Int): E_2? {
        val parsableByteArray = target as ByteReader
        var parsed: E_2? = null

        var totalId3TagSize = 0
        var searchPosition = 0
        while (true) {
            // A 10-byte window slides over data. Apart from the very first read, each step peeks
            // one new byte into the window's last slot. For example, searchPosition 13 gives the
            // window [3, 13), and the new byte goes to index 12.
            val startPosition = (searchPosition % 10)
            val endPosition = startPosition + 10
            // When the start wraps back to 0, indices 10 to 18 are moved to 0 to 8, so only index
            // 9 has to be filled by the new byte.
            if (startPosition == 0 && searchPosition != 0) {
                System.arraycopy(parsableByteArray.data, 10, parsableByteArray.data, 0, 9)
            }
            val bytesToBeRead = if (searchPosition == 0) 10 else 1
            try {
                input.peekFully(endPosition - bytesToBeRead, bytesToBeRead, parsableByteArray.data)
            } catch (e: EOFException) {
                break
            }
            parsableByteArray.setPosition(startPosition)
            parsableByteArray.setLimit(endPosition)
            if (parsableByteArray.bytesLeft() >= 3) {
                val fileIdentifier = parsableByteArray.readUnsignedInt24()
                // Rewinding the three identifier bytes leaves id3Size at the tag's first byte
                // within data.
                parsableByteArray.position -= 3
                val id3Size = parsableByteArray.position
                // 0x494433 is the "ID3" tag header
                if (fileIdentifier == 0x494433) {
                    // The 6 skipped bytes move the position to the size field. Adding 10 counts
                    // the header. For example, a readTagSize of 100 gives tagSize 110, and 100
                    // more bytes are peeked into id3Data after the 10 header bytes already copied.
                    parsableByteArray.skipBytes(6)
                    val tagSize = parsableByteArray.readTagSize() + 10
                    if (parsed == null) {
                        val id3Data = ByteArray(tagSize)
                        System.arraycopy(parsableByteArray.data, id3Size, id3Data, 0, 10)
                        input.peekFully(10, tagSize - 10, id3Data)
                        parsed = TagDecoder(decoderSource).decode(tagSize, id3Data)
                    } else {
                        input.advancePeek(tagSize - 10)
                    }
                    totalId3TagSize += tagSize
                } else {
                    // readInt takes the 4 bytes at the window start. A value that frameSize does
                    // not map to -1 ends the search with the window at that header.
                    if (FrameHeaders.frameSize(parsableByteArray.readInt()) != -1) {
                        break
                    }
                    // reset(20) runs once, at the first miss, before the window starts reaching
                    // indices up to 19.
                    if (searchPosition == 0) parsableByteArray.reset(20)

                    searchPosition++
                    if (searchPosition > maxSearchBytes) break
                    continue
                }
                // After a tag, the search restarts at 0, so the next loop peeks 10 fresh bytes
                // that follow the tag.
                searchPosition = 0
            } else {
                throw IndexOutOfBoundsException("position=" + parsableByteArray.position + ", limit=" + parsableByteArray.limit)
            }
        }
        // Rewinding the peek and then advancing by the total tag size leaves the peek position
        // just past the tags, whatever bytes the frame search examined.
        input.resetPeek()
        input.advancePeek(totalId3TagSize)
        return parsed
    }

    constructor(kind: Int, flag: Boolean) : this(null, kind)

    constructor(source: ResultSource, marker: Int, variant: Int) : this(source, 9)

    /**
     * Copies the list, so later changes to the caller's list do not reach the holder.
     */
    constructor(list: List<*>) : this(ArrayList<Any?>(list), 19)

    /**
     * Keeps the IncorrectJpegMetadataQuirk found by exact class in the given list, or null if
     * there is none.
     */
    constructor(quirks: ObjectHolder) : this(
        quirks.findInstance(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?, 5
    )

    /**
     * The 10-byte ByteReader matches the first 10-byte window that readFrame peeks.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            21 -> target = androidx.compose.runtime.h_2.o(false)
            else -> target = ByteReader(10)
        }
    }

    /**
     * On API 28 and above, a null device throws NullPointerException through requireNonNull. Below
     * API 28, the handler is wrapped as well.
     */
    constructor(device: CameraDevice?, handler: Handler?) : this(null, 18) {
        if (Build.VERSION.SDK_INT >= 28) {
            target = androidx.camera.camera2.internal.compat.l(Objects.requireNonNull(device), null)
        } else {
            target = androidx.camera.camera2.internal.compat.k_2(
                device,
                androidx.camera.camera2.internal.compat.m_2(handler)
            )
        }
    }

    constructor(view: TextView) : this(TextViewWrapper(view), 15)

    /**
     * The caller's array is copied first, so later changes to values do not reach the holder. A
     * null array gives G_2(16) instead.
     */
    constructor(values: LongArray?) : this(null, 20) {
        val list: G_2
        if (values != null) {
            val copy = Arrays.copyOf(values, values.size)
            list = G_2(copy.size)
            val size = list.b
            if (size < 0) {
                Failures.fail("")
                throw NullPointerException()
            }
            if (copy.size != 0) {
                val end = copy.size + size
                val content = list.a
                if (content.size < end) {
                    list.a = Arrays.copyOf(content, Math.max(end, content.size * 3 / 2))
                }
                val grown = list.a
                val currentSize = list.b
                if (size != currentSize) {
                    ArrayCopy.copyRange(copy.size + size, grown, size, grown, currentSize)
                }
                ArrayCopy.copyRange(size, copy, 0, grown, copy.size)
                list.b += copy.size
            }
        } else {
            list = G_2(16)
        }
        target = list
    }

    constructor(info: ContentInfo) : this(info, 22)

    companion object {
        @JvmStatic
        fun joinClassNames(processors: ObjectHolder): String {
            val names = (processors.target as ArrayList<B0_2>).map { it::class.java.simpleName }
            return buildString {
                names.joinTo(this, separator = " | ")
            }
        }
    }
}
