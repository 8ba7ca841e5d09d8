/*
 * Gathers many unrelated callback roles into one class. Each constructor stores a role object in
 * target and a number in kind, and every method casts target to the single type it works on, so
 * only methods that match the constructor used can run without a cast failure. Roles cover camera
 * zoom and crop queries, JPEG and Exif packet building, track group collection, manifest XML
 * parsing, window inset padding, keyboard and autofill helpers, swipe dismissal, pager paging,
 * future completion and a retrying state update. Only closeDrawerIfOpen and s branch on kind when
 * called.
 */
package app.ui.misc

import app.bridge.ViewActionRunnable
import callbacks.ResultCallback
import camera.VideoFrame
import capture.CaptureException
import capture.ImageFrame
import inject.ViewCommand
import compat.LegacyContentInfo
import content.PlatformContentInfo
import diagnostics.Diagnostics
import app.dispatch2.EnumEntriesFactory
import encoding.JpegEncodeException
import exifio.ExifStreamReader
import futures.CompletionCallback
import imaging.ExifInfo
import imaging.TransformMath
import inject.InstanceFactory
import insets.InsetsHost
import app.insets.InsetsPaddingListener
import listeners.StateDispatcher
import manifest.ManifestData
import manifest.ManifestXmlParser
import options.RequestOptionsBuilder
import packets.ImagePacket
import persistence.EventsDatabaseHelper
import processing.PacketInput
import providers.InstanceProvider
import source.LoadableStream
import source.StreamWrapperCallback
import source.TrackGroupList
import app.splash.ObjectHolder
import streams.DataSourceStream
import support.RelativeInsets
import support.StreamParser

import android.content.ClipDescription
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Size
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager

import androidx.camera.camera2.internal.Q0_2
import androidx.camera.camera2.internal.compat.i_2
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.concurrent.futures.k_2
import androidx.core.view.L0_2
import androidx.core.view.Z_2
import androidx.core.view.z_2
import androidx.datastore.core.B0_2
import androidx.datastore.core.E0_2
import androidx.datastore.core.a0_2
import androidx.datastore.core.d_2
import androidx.datastore.core.o0_2
import androidx.media3.common.ParserException
import androidx.media3.common.U_2
import androidx.media3.exoplayer.hls.l
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.m_2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.onWindowInsetChanged
import com.google.android.material.behavior.*
import com.google.android.material.bottomappbar.*
import com.google.android.material.navigationrail.*
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.internal.M_2
import com.google.android.material.internal.O_2
import com.google.android.material.navigationrail.NavigationRailView

import kotlinx.coroutines.flow.h0_2

import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.Field
import java.util.Collections
import java.util.Objects
import java.util.WeakHashMap

import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

open class MultiRoleHandler : CompletionCallback, StreamParser, InstanceFactory, ViewCommand, Q0_2,
    InsetsHost, StreamWrapperCallback, ResultCallback, z_2, O_2 {
    /**
     * Nullable because the (Int, Boolean) constructor never sets it. With a null target,
     * hideKeyboard and showKeyboard do nothing, while methods that cast to non-null types fail.
     */
    @JvmField
    var target: Any? = null

    /**
     * Fixed at construction; the Int constructor also uses it to choose which target to build.
     */
    @JvmField
    val kind: Int

    /**
     * Returns a fixed 1.0 and ignores target.
     */
    override fun c(): Float {
        return 1.0f
    }

    /**
     * Kind 1 role for createCorrectedImage, which reads the wrapped holder's target as the
     * optional JPEG metadata quirk.
     */
    constructor(holder: ObjectHolder) {
        kind = 1
        target = ObjectHolder(holder)
    }

    /**
     * Builds a new EventsDatabaseHelper on every call, taking its Context from target as an
     * InstanceProvider, so it needs the (value, kind) constructor with a provider.
     */
    override fun get(): Any {
        return EventsDatabaseHelper(
            (target as InstanceProvider).get() as Context,
            "com.google.android.datatransport.events",
            EventsDatabaseHelper.SCHEMA_VERSION
        )
    }

    override fun f() {
    }

    /**
     * Kind picks the target built here; any kind not listed below, including 0, gets a fresh
     * XmlPullParserFactory for parse.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> target = androidx.compose.runtime.h_2.o(java.lang.Boolean.FALSE)
            14 -> {
                val insetsPaddingListener = InsetsPaddingListener()
                target = insetsPaddingListener

                // rb records that entry already happened, so reaching this point with it set
                // again triggers the report before retained state is cleared.
                if (insetsPaddingListener.tb.not()) {
                    if (insetsPaddingListener.rb) {
                        Diagnostics.report("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    // Runs only while tb is unset, and the report does not stop it, so state is
                    // cleared and rb is set even after a second entry has been reported.
                    insetsPaddingListener.clear()
                    insetsPaddingListener.rb = true
                }
            }
            // updateState and getCurrentState read this target as h0_2, with E0_2.b as the
            // starting value that any update replaces.
            17 -> target = kotlinx.coroutines.flow.k_2.b(E0_2.b)
            // Used by notifyListener.
            18 -> target = StateDispatcher()
            else -> try {
                target = XmlPullParserFactory.newInstance()
            } catch (e: XmlPullParserException) {
                // A factory creation failure is rethrown unchecked, so this constructor can fail
                // without a declared exception.
                throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
            }
        }
    }

    /**
     * The caller supplies both values; target must match the type that every later method casts it
     * to.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        target = value
    }

    /**
     * The source argument is ignored; the period passes itself to period.q.h.
     */
    override fun onContinueLoadingRequested(source: LoadableStream) {
        val period = target as l
        period.q.h(period)
    }

    override fun i(): Rect {
        val rect = (target as i_2).a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
        return rect
    }

    /**
     * Clamps the reported maximum digital zoom to at least 1.0: a missing value gives 1.0, 0.5
     * gives 1.0, and 4.0 stays 4.0.
     */
    override fun g(): Float {
        val float = (target as i_2).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (float == null) {
            return 1.0f
        }
        return if (float < 1.0f) 1.0f else float
    }

    override fun a(result: TotalCaptureResult) {
    }

    /**
     * Kind 0 map role. Every entry is stored under the one key ComponentKey::class.java, so each
     * later entry overwrites the previous one. The map holds at most the last value in set
     * iteration order, and an empty set leaves it empty.
     */
    constructor(value: Set<ComponentEntry>) {
        this.kind = 0
        this.target = HashMap<Class<*>, Any?>()
        for (entry in value) {
            @Suppress("UNCHECKED_CAST")
            val map = this.target as HashMap<Class<*>, Any?>
            map[ComponentKey::class.java] = entry.value
        }
    }

    override fun j(builder: RequestOptionsBuilder) {
    }

    companion object {
        @JvmStatic
        @Throws(CaptureException::class)
        fun encodeJpegWithExif(input: PacketInput): ImagePacket {
            val packet = input.packet
            val image = packet.data as ImageFrame
            val rect = packet.cropRect

            val generateJpeg: ByteArray
            try {
                generateJpeg = EnumEntriesFactory.yuvToJpeg(
                    image, rect, input.quality, packet.rotationDegrees
                )
            } catch (e: JpegEncodeException) {
                throw CaptureException(1, "Failed to encode the image to JPEG.", e)
            }

            val exif: ExifInfo
            try {
                val byteArrayInputStream = ByteArrayInputStream(generateJpeg)
                exif = ExifInfo(ExifStreamReader(byteArrayInputStream))
            } catch (e: IOException) {
                throw CaptureException(
                    0, "Failed to extract Exif from YUV-generated JPEG", e
                )
            }
            // The output describes only the crop: a crop of (100,50)-(740,530) gives size 640x480
            // and crop rect (0,0)-(640,480), with rotation and capture result carried over.
            val size = Size(rect.width(), rect.height())
            val croppedRect = Rect(0, 0, rect.width(), rect.height())
            val rotationDegrees = packet.rotationDegrees
            val sensorToBuffer = packet.transform
            val rectF = TransformMath.unitRect
            // The transform is shifted so that it maps into the cropped image.
            val matrix = Matrix(sensorToBuffer)
            // Example: with crop left 100 and top 50, a point the transform sent to (100,50) now
            // maps to (0,0).
            matrix.postTranslate(-rect.left.toFloat(), -rect.top.toFloat())
            return ImagePacket(
                generateJpeg,
                exif,
                256,
                size,
                croppedRect,
                rotationDegrees,
                matrix,
                packet.captureResult
            )
        }
    }

    fun prepareTrackGroups() {
        val period = target as l
        period.r -= 1
        if (period.r > 0) {
            return
        }
        var length: Int = 0
        // The first pass only sizes the array; wrapper.e() is called before each read of wrapper.I
        // in both passes.
        for (wrapper in period.t) {
            wrapper.e()
            length = length + wrapper.I.length
        }
        val trackGroups = arrayOfNulls<U_2>(length)
        // index runs across all wrappers, while i restarts for each wrapper.
        var index: Int = 0
        for (wrapper in period.t) {
            wrapper.e()
            val size = wrapper.I.length
            var i: Int = 0
            while (i < size) {
                wrapper.e()
                trackGroups[index] = wrapper.I.get(i)
                i = i + 1
                index = index + 1
            }
        }
        period.s = TrackGroupList(trackGroups)
        period.q.e(period)
    }

    /**
     * Kind 7 handles swipe dismissal; any other kind advances a pager.
     */
    override fun closeDrawerIfOpen(view: View): Boolean {
        when (kind) {
            7 -> {
                val behavior = target as SwipeDismissBehavior<*>
                var dismissed = true
                // When behavior.s rejects the view, nothing moves and false is returned.
                if (behavior.s(view)) {
                    var isRtl = false
                    if (view.layoutDirection == 1) {
                        isRtl = true
                    }
                    val offset: Int
                    // Direction comes from behavior.e and the layout direction, where 1 is
                    // right-to-left. With e 0 in RTL or e 1 in LTR, the view moves left by its
                    // width (width 300 gives -300); otherwise it moves right by 300.
                    if ((behavior.e == 0 && isRtl) || (behavior.e == 1 && !isRtl)) {
                        offset = -view.width
                    } else {
                        offset = view.width
                    }
                    val animatorMap: WeakHashMap<*, *> = Z_2.a
                    // The view is moved and hidden at once, with no animation, before listener.F
                    // is called with it.
                    view.offsetLeftAndRight(offset)
                    view.alpha = 0.0f
                    val listener = behavior.b
                    if (listener != null) {
                        listener.F(view)
                    }
                } else {
                    dismissed = false
                }
                return dismissed
            }
            else -> {
                val viewPager2 = view as ViewPager2
                val provider = target as m_2
                // The next index is read from the passed view but applied to provider.d. Nothing
                // changes while that pager has user input disabled, yet true is still returned.
                val currentItem = viewPager2.currentItem + 1

                val pager = provider.d
                if (pager.isUserInputEnabled) {
                    pager.setCurrentItem(currentItem, true)
                }
                return true
            }
        }
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: DataSourceStream): Any? {
        return try {
            val newPullParser = (target as XmlPullParserFactory).newPullParser()
            newPullParser.setInput(stream, null as String?)
            ManifestXmlParser(uri.toString()).parse(newPullParser) as ManifestData
        } catch (e: XmlPullParserException) {
            // An IOException wrapped in the parser error is rethrown as itself, so stream failures
            // stay I/O errors; other XML errors become a malformed-manifest ParserException.
            val detail = e.detail
            if (detail is IOException) {
                throw detail
            }
            throw ParserException.createForMalformedManifest(null as String?, e)
        }
    }

    override fun onApplyWindowInsets(view: View?, insets: L0_2): L0_2 {
        // The view argument is ignored; the AppBarLayout computes the returned insets.
        return (target as AppBarLayout).onWindowInsetChanged(insets)
    }

    override fun onFailure(throwable: Throwable?) {
        (target as k_2).b(throwable)
    }

    /**
     * If completing with a throws, the error is passed to b instead of reaching the caller.
     */
    override fun onSuccess(obj: Any?) {
        val completer = target as k_2
        try {
            completer.a(obj)
        } catch (e: Throwable) {
            completer.b(e)
        }
    }

    fun hideKeyboard() {
        // A null target makes this a no-op; flags 0 hides the keyboard for the target's window
        // token.
        val currentTarget = target as View?
        currentTarget?.let { view ->
            val context = view.context
            val systemService = context.getSystemService("input_method") as InputMethodManager
            systemService.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun notifyAutofillVisibility(autofillId: View, virtualId: Int, visible: Boolean) {
        // Below API 27 the call is skipped and nothing is notified.
        if (Build.VERSION.SDK_INT >= 27) {
            (target as AutofillManager).notifyViewVisibilityChanged(autofillId, virtualId, visible)
        }
    }

    fun showKeyboard() {
        val currentTarget = target as View?
        if (currentTarget != null) {
            var view: View?
            if (!currentTarget.isInEditMode && !currentTarget.onCheckIsTextEditor()) {
                view = currentTarget.rootView.findFocus()
            } else {
                currentTarget.requestFocus()
                view = currentTarget
            }
            if (view == null) {
                // Falls back to the content root when nothing in the hierarchy is focused.
                view = currentTarget.rootView.findViewById(android.R.id.content)
            }
            // ViewActionRunnable with code 2 is posted only when the chosen view has window focus;
            // otherwise nothing happens.
            if (view != null && view.hasWindowFocus()) {
                view.post(ViewActionRunnable(view, 2))
            }
        }
    }

    override fun s(
        view: View,
        insets: L0_2,
        padding: RelativeInsets
    ): L0_2 {
        // Kind 23 tracks BottomAppBar inset values; any other kind pads a NavigationRailView.
        when (kind) {
            23 -> {
                val bottomAppBar = target as BottomAppBar
                // m1 is updated from insets.a() when d1 is set, but that update never triggers the
                // refresh below.
                if (bottomAppBar.d1) {
                    bottomAppBar.m1 = insets.a()
                }
                var insetsChanged = false
                var isRtl = false
                if (bottomAppBar.e1) {
                    insetsChanged = bottomAppBar.o1 != insets.b()
                    bottomAppBar.o1 = insets.b()
                }
                if (bottomAppBar.f1) {
                    // Despite its name, isRtl is true when n1 differed from insets.c(); like
                    // insetsChanged for o1, it marks a change.
                    isRtl = !(bottomAppBar.n1 == insets.c())
                    bottomAppBar.n1 = insets.c()
                }
                // The three refresh calls run only when a tracked value changed, so identical
                // insets do not repeat them.
                if (insetsChanged || isRtl) {
                    bottomAppBar.`_access$1300`()
                    bottomAppBar.v()
                    bottomAppBar.u()
                }
                return insets
            }
            else -> {
                val impl = insets.a
                val systemInsets = impl.getInsets(519)
                val cutoutInsets = impl.getInsets(128)
                val navigationRailView = target as NavigationRailView

                // Each side is added onto the caller's padding only when its flag passes
                // _access$100, so insets accumulate onto the values passed in.
                if (navigationRailView.`_access$100`(navigationRailView.j)) {
                    padding.top += systemInsets.top
                }
                if (navigationRailView.`_access$100`(navigationRailView.k)) {
                    padding.bottom += systemInsets.bottom
                }
                if (navigationRailView.`_access$100`(navigationRailView.l)) {
                    // Start padding takes the larger of the system and cutout insets on the right
                    // when M_2.o(view) holds, otherwise on the left. For example, a left system
                    // inset of 0 and a cutout of 80 adds 80.
                    if (M_2.o(view)) {
                        padding.start += Math.max(systemInsets.right, cutoutInsets.right)
                    } else {
                        padding.start += Math.max(systemInsets.left, cutoutInsets.left)
                    }
                }
                // End padding is applied unchanged, and the insets are returned as received.
                view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
                return insets
            }
        }
    }

    /**
     * Only a true flag dispatches i; false returns with no effect.
     */
    fun notifyListener(i: Int, listener: Boolean) {
        val dispatcher = target as StateDispatcher
        if (listener) {
            dispatcher.dispatch(i)
            return
        }
    }

    fun getCurrentState(): B0_2 {
        return (target as h0_2).value as B0_2
    }

    /**
     * Repeats until flow.j accepts the pair, re-reading flow.value on each pass. Rules: o0_2 or
     * E0_2.b is replaced. d_2 is replaced only by a strictly larger a: current 3 with incoming 5
     * gives 5, while incoming 3 keeps the current state. a0_2 is never replaced, and any other
     * state throws.
     */
    fun updateState(state: B0_2) {
        val flow = target as h0_2
        var currentValue: Any?
        var outgoingState: Any?
        do {
            currentValue = flow.value
            val currentState = currentValue as B0_2
            if (currentState is o0_2 || currentState == E0_2.b) {
                outgoingState = state
            } else if (currentState is d_2) {
                if (state.a > currentState.a) {
                    outgoingState = state
                } else {
                    outgoingState = currentState
                }
            } else if (currentState is a0_2) {
                outgoingState = currentState
            } else {
                throw NoWhenBranchMatchedException()
            }
            // The flow stores nulls as its internal marker object.
            val nullSymbol = kotlinx.coroutines.flow.internal.c.b
            if (currentValue == null) {
                currentValue = nullSymbol
            }
            if (outgoingState == null) {
                outgoingState = nullSymbol
            }
        } while (!flow.j(currentValue, outgoingState))
    }

    /**
     * Returns the plane 0 bytes with the packet's Exif, size, crop, rotation, transform and
     * capture result, tagged with format i. When the holder carries the quirk, the bytes are
     * trimmed as below; without it the whole buffer is copied.
     */
    fun createCorrectedImage(
        input: PacketInput,
        i: Int
    ): ImagePacket {
        val packet = input.packet
        val holder = target as ObjectHolder
        val image = packet.data as ImageFrame
        val quirk = holder.target as IncorrectJpegMetadataQuirk?

        var startOfJpeg = 0
        var bytes: ByteArray
        if (quirk != null) {
            val byteBuffer = image.getPlanes()[0].buffer
            val capacity = byteBuffer.capacity()

            bytes = ByteArray(capacity)
            byteBuffer.rewind()
            byteBuffer.get(bytes)

            // The walk starts at offset 2. Each segment advances by its big-endian 16-bit length
            // plus 2, so a marker at offset 2 followed by length bytes 00 10 moves the walk to 20.
            var soiPosition = 2
            var position = 2
            // Walks the JPEG marker segments; if no start-of-scan marker is reached,
            // the data is cut at the next start-of-image marker.
            while (true) {
                // The walk stops when fewer than 4 bytes remain or the byte at position is not -1.
                // Reaching -38 after a -1 instead goes straight to the copy, with startOfJpeg
                // still 0.
                if (position + 4 <= capacity && bytes[position] == (-1).toByte()) {
                    if (bytes[position + 1] != (-38).toByte()) {
                        position += ((bytes[position + 2].toInt() and 0xff) shl 8 or (bytes[position + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    // Searches from offset 2 for a -1, -40 byte pair; its offset becomes the new
                    // start, and if no pair is found the full copy is kept unchanged.
                    while (true) {
                        val end = soiPosition + 1
                        if (end > capacity) {
                            startOfJpeg = -1
                            break
                        }
                        if (bytes[soiPosition] == (-1).toByte() && bytes[end] == (-40).toByte()) {
                            startOfJpeg = soiPosition
                            break
                        }
                        soiPosition = end
                    }
                    if (startOfJpeg == -1) {
                        break
                    }
                }
                // Copies from startOfJpeg up to the buffer's limit, dropping any leading data and
                // anything past the limit.
                bytes = bytes.copyOfRange(startOfJpeg, byteBuffer.limit())
                break
            }
        } else {
            val byteBuffer = image.getPlanes()[0].buffer
            bytes = ByteArray(byteBuffer.capacity())
            byteBuffer.rewind()
            byteBuffer.get(bytes)
        }
        val metadata = packet.exif
        // Fails with NullPointerException when the packet has no Exif.
        Objects.requireNonNull(metadata)
        return ImagePacket(
            bytes, metadata, i, packet.size, packet.cropRect, packet.rotationDegrees, packet.transform, packet.captureResult
        )
    }

    constructor(rationale: ArrayList<*>) {
        this.kind = 29
        // Kind 29. Stores a read-only view rather than a copy, so later changes to the passed list
        // still show through.
        target = Collections.unmodifiableList(rationale)
    }

    constructor(field: Field) {
        kind = 28
        target = field
        // Kind 28. Access checks are disabled once here, so later reflective reads and writes
        // through the field need no further setup.
        field.isAccessible = true
    }

    constructor(outputRotation: Uri, outputMimeType: ClipDescription, outputUri: Uri) {
        kind = 2
        // Kind 2. API 25 and above use PlatformContentInfo; older versions use LegacyContentInfo
        // with the constant 5 passed as its second argument.
        target = if (Build.VERSION.SDK_INT >= 25) {
            PlatformContentInfo(outputRotation, outputMimeType, outputUri)
        } else {
            LegacyContentInfo(outputRotation, 5, outputMimeType, outputUri)
        }
    }

    constructor(activeArraySize: CameraCaptureSession, metadataName: Handler) {
        kind = 11
        // Kind 11. On API 28 and above the handler is unused and f_2 receives null; older versions
        // wrap the handler in g_2 for VideoFrame.
        if (Build.VERSION.SDK_INT >= 28) {
            target = androidx.camera.camera2.internal.compat.f_2(activeArraySize, null)
        } else {
            target = VideoFrame(activeArraySize, androidx.camera.camera2.internal.compat.g_2(metadataName))
        }
    }

    constructor(i2: Int, z: Boolean) {
        // z is ignored and target stays null, so only the null-tolerant keyboard methods can be
        // called.
        kind = i2
    }
}
