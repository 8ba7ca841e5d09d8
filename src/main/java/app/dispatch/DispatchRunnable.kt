/*
 * Runs one deferred task chosen by the integer kind, casting the captured target and two argument
 * slots to the types that task needs and then acting on them or handing them to a static helper.
 * The constructors only fill the four fields, and run only reads them, so running an instance
 * leaves its fields unchanged. The typed constructors fix kind at 2, 5 or 13, while the general
 * one accepts any kind. With the general constructor, the caller must supply objects whose types
 * match the casts of that kind, or run fails with a cast exception. Any kind outside 0 to 28,
 * negative values included, falls into the last branch, which treats the target as a WebView
 * client.
 */
package app.dispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.util.ArrayMap
import android.util.Rational
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.camera.camera2.internal.Q0_2
import androidx.camera.camera2.internal.Q_2
import androidx.camera.camera2.internal.S_2
import androidx.camera.camera2.internal.n0_2
import androidx.camera.camera2.internal.r0_2
import androidx.camera.camera2.internal.s0_2
import androidx.camera.camera2.internal.z0_2
import androidx.concurrent.futures.k_2
import androidx.fragment.app.A0_2
import androidx.fragment.app.M0_2
import androidx.media3.exoplayer.V_2
import binding.EntryProcessor
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.N0_2
import com.google.common.collect.O0_2
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.messaging.RemoteMessage
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.image.DiskImageStore
import com.ixrerex.defaultui.view.CountrySelectionFragment
import com.ixrerex.defaultui.view.SupportedDocumentsFragment
import com.optimove.android.main.sdk_configs.ConfigsFetcher
import configs.ConfigsCallback
import configs.ConfigsRequest
import core.CameraOperationException
import core.ColorRange
import core.MeteringAction
import effect.DualSurfaceProcessor
import emoji.FontMetadataLoader
import emoji.LoadListener
import emoji.MetadataLoader
import emoji.FontLoadTask
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import java.io.File
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import loading.LoadCallback
import media.PeriodId
import surface.GlSurfaceProcessor
import surface.OutputSurface

/**
 * Runnable that performs one of several deferred tasks, selected by [kind],
 * on the captured [target] and arguments.
 */
class DispatchRunnable : Runnable {

    /**
     * Selects the branch of run: values 0 through 28 each have their own branch, and every other
     * value takes the else branch.
     */
    val kind: Int
    /**
     * Receiver of the task; its expected type depends on kind, and for kind 12 it is a Throwable
     * that may be null.
     */
    val target: Any?
    val firstArg: Any?
    val secondArg: Any?

    constructor(target: GlSurfaceProcessor?, range: ColorRange?, completer: k_2?) {
        // Kind 2 pairs a GlSurfaceProcessor with the ColorRange its renderer is initialised with.
        kind = 2
        val map = Collections.EMPTY_MAP
        this.target = target
        firstArg = range
        secondArg = completer
    }

    /**
     * Kind 5 is the same initialisation task as kind 2, but on a DualSurfaceProcessor.
     */
    constructor(target: DualSurfaceProcessor?, range: ColorRange?, completer: k_2?) {
        kind = 5
        val map = Collections.EMPTY_MAP
        this.target = target
        firstArg = range
        secondArg = completer
    }

    /**
     * Nothing here checks that kind and argument types agree, so a mismatch shows up only as a
     * cast failure when run is called.
     */
    constructor(target: Any?, kind: Int, p1: Any?, p2: Any?) {
        this.kind = kind
        this.target = target
        this.firstArg = p1
        this.secondArg = p2
    }

    /**
     * Kind 13 stores the name in firstArg and the observer in secondArg, the reverse of the
     * parameter order.
     */
    constructor(target: ArrayList<*>?, observer: androidx.lifecycle.J_2?, name: String?) {
        kind = 13
        this.target = target
        secondArg = observer
        firstArg = name
    }

    /**
     * Dispatches on kind; each branch reads target, firstArg and secondArg afresh and none of the
     * fields is written.
     */
    override fun run() {
        when (kind) {
            // Kind 0 records the name on the task's connection state. When the socket has a
            // session, it stores that session under the socket's local port and marks the
            // connection bound.
            0 -> {
                val task = target as ConnectionTask
                val name = firstArg as String?
                val socket = secondArg as PortSocket
                // The holder's state field is cast, so the holder must already carry a
                // ConnectionState or this branch fails before anything changes.
                val state = task.holder.state as ConnectionState
                val connection = state.connection
                state.name = name
                val session = socket.session()
                if (session != null) {
                    val ports = connection.ports
                    val localPort = socket.localPort
                    ports.table.sessions.put(localPort, session)
                    connection.bound = true
                }
                // refresh is called whether or not a session was stored.
                connection.refresh()
            }

            // Kind 1 writes the byte array to the writer's output and swallows any Exception, so
            // the caller never learns that a write failed.
            1 -> {
                val writer = target as StreamWriter
                val column = firstArg as ByteArray?
                try {
                    writer.output.write(column)
                } catch (e: Exception) { /* ignore */ }
            }

            // Kind 2 initialises the renderer with the range and then calls result.a with null. A
            // RuntimeException from init is passed to result.b instead of reaching result.a.
            2 -> {
                val provider = target as GlSurfaceProcessor
                val value = firstArg as ColorRange?
                val map = Collections.EMPTY_MAP
                // This cast has no question mark, so a null secondArg fails here before init runs.
                val result = secondArg as k_2
                try {
                    provider.renderer.init(value)
                    result.a(null)
                } catch (e: RuntimeException) {
                    result.b(e)
                }
            }

            // Kind 3 runs the first Runnable when the processor's released flag is true and the
            // second one otherwise, so only one of them runs.
            3 -> {
                val provider = target as GlSurfaceProcessor
                val then = firstArg as Runnable
                val otherwise = secondArg as Runnable
                if (provider.released) {
                    then.run()
                } else {
                    otherwise.run()
                }
            }

            // Kind 4 forwards the surface and the map entry, either of which may be null, to
            // processEntry.
            4 -> {
                (target as EntryProcessor).processEntry(
                    firstArg as OutputSurface?, secondArg as Map.Entry<Any?, Any?>?
                )
            }

            // Kind 5 repeats kind 2 for a DualSurfaceProcessor, with the same split between
            // result.a and result.b.
            5 -> {
                val provider = target as DualSurfaceProcessor
                val value = firstArg as ColorRange?
                val map = Collections.EMPTY_MAP
                val result = secondArg as k_2
                try {
                    provider.renderer.init(value)
                    result.a(null)
                } catch (e: RuntimeException) {
                    result.b(e)
                }
            }

            // Kind 6 repeats kind 3 for a DualSurfaceProcessor.
            6 -> {
                val provider = target as DualSurfaceProcessor
                val then = firstArg as Runnable
                val otherwise = secondArg as Runnable
                if (provider.released) {
                    then.run()
                } else {
                    otherwise.run()
                }
            }

            // Kind 7 looks up a font configuration for the context and hands the executor to its
            // metadata loader. It then starts the load with a LoadListener built from the callback
            // and the executor.
            7 -> {
                val provider = target as FontLoadTask
                val callback = firstArg as LoadCallback
                val executor = secondArg as ThreadPoolExecutor
                try {
                    val fontConfig = com.google.common.reflect.a_2.k(provider.context)
                    // A null configuration is turned into an exception, so it reaches the same
                    // catch block as any other error.
                    if (fontConfig == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = fontConfig.loader as FontMetadataLoader
                    // The executor is stored while the loader's lock is held, and this happens
                    // before load is called.
                    synchronized(metadataLoader.lock) { metadataLoader.executor = executor }
                    (fontConfig.loader as MetadataLoader).load(
                        LoadListener(callback, executor)
                    )
                } catch (e: Throwable) {
                    // Any Throwable, including the one thrown above for a missing configuration,
                    // goes to callback.onFailed. The executor is then shut down, so it accepts no
                    // new tasks.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }

            // Kind 8 works on preview.B: the callback is added to its b set, and the callback is
            // mapped to the executor in its c map.
            8 -> {
                val preview = target as androidx.camera.camera2.internal.l
                val executor = firstArg as Executor?
                val callback = secondArg as androidx.camera.core.impl.o_2?
                val adapter = preview.B
                val captureCallbackSet = adapter.b as HashSet<Any?>
                // Adding an element a HashSet already holds changes nothing, while put replaces
                // the earlier value. Registering the same callback twice therefore only updates
                // its executor.
                captureCallbackSet.add(callback)
                val callbackRuntimeMap = adapter.c as ArrayMap<Any?, Any?>
                callbackRuntimeMap.put(callback, executor)
            }

            // Kind 9 logs, calls applyUi on pipeline.d with a deadline and the value held in the
            // AtomicReference, and then calls completer.a with null.
            9 -> {
                val pipeline = target as S_2
                val expectedFlash = firstArg as AtomicReference<*>
                val completer = secondArg as k_2
                com.google.common.reflect.a_2.l("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi")
                val screenFlash = pipeline.d
                val currentTimeMillis = System.currentTimeMillis()
                // The deadline is three seconds after now: if currentTimeMillis is 1000, the first
                // argument is 3000 + 1000 = 4000.
                screenFlash.applyUi(TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis, expectedFlash.get() as Q_2?)
                // completer.a is called as soon as applyUi returns, whether or not the reference
                // held a value.
                completer.a(null)
            }

            // Kind 10 fails the completer when control.d is false or when no AF, AE or AWB point
            // yields a region. Otherwise it replaces any earlier request, stores the new regions,
            // installs a result listener and schedules a timeout plus an optional auto-cancel
            // task.
            10 -> {
                val control = target as s0_2
                val callbackCompleter = firstArg as k_2
                val action = secondArg as MeteringAction
                // When control.d is false, the completer receives a CameraOperationException
                // through b and no control state is changed.
                if (!control.d) {
                    callbackCompleter.b(CameraOperationException("Camera is not active."))
                } else {
                    val sensorRect =
                        (control.a.i.e as Q0_2).i()
                    // control.e is used when set; otherwise the ratio is the crop rectangle's
                    // width over height, for example 4000 by 3000 gives 4000:3000.
                    val aspectRatio: Rational = if (control.e != null) {
                        control.e
                    } else {
                        val cropRect = (control.a.i.e as Q0_2).i()
                        Rational(
                            cropRect.width(), cropRect.height()
                        )
                    }
                    val afPoints = action.afPoints
                    // A missing maximum region count is read as 0, and the same sensor rectangle
                    // and aspect ratio are passed to control.d for each of the three point lists.
                    val afMax =
                        control.a.e.a(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int?
                    val afMeteringRegions =
                        control.d(afPoints, if (afMax == null) 0 else afMax, aspectRatio, sensorRect, 1)
                    val aePoints = action.aePoints
                    val aeMax =
                        control.a.e.a(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int?
                    val aeMeteringRegions =
                        control.d(aePoints, if (aeMax == null) 0 else aeMax, aspectRatio, sensorRect, 2)
                    val awbPoints = action.awbPoints
                    val awbMax =
                        control.a.e.a(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int?
                    val awbMeteringRegions =
                        control.d(awbPoints, if (awbMax == null) 0 else awbMax, aspectRatio, sensorRect, 4)
                    // The request fails only when all three region lists are empty; one non-empty
                    // list is enough to continue.
                    if (afMeteringRegions.isEmpty() && aeMeteringRegions.isEmpty() && awbMeteringRegions.isEmpty()) {
                        callbackCompleter.b(
                            IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera.")
                        )
                    } else {
                        control.a.w(control.n)
                        // An earlier completer still held in control.r receives a cancellation
                        // exception and is cleared, so afterwards control.r holds only this
                        // request's completer.
                        val previousCompleter = control.r
                        if (previousCompleter != null) {
                            previousCompleter.b(CameraOperationException("Cancelled by another startFocusAndMetering()"))
                            control.r = null
                        }
                        control.a.w(null)
                        val pendingAutoCancel = control.i
                        if (pendingAutoCancel != null) {
                            pendingAutoCancel.cancel(true)
                            control.i = null
                        }
                        control.r = callbackCompleter
                        val emptyRegions = s0_2.u
                        // toArray copies each region list into an array typed like s0_2.u; the
                        // three arrays are stored in o, p and q below.
                        val afRegionArray =
                            (afMeteringRegions as java.util.Collection<*>).toArray(emptyRegions)
                        val aeRegionArray =
                            (aeMeteringRegions as java.util.Collection<*>).toArray(emptyRegions)
                        val awbRegionArray =
                            (awbMeteringRegions as java.util.Collection<*>).toArray(emptyRegions)
                        val scheduler = control.c
                        val cameraControl = control.a
                        cameraControl.w(control.n)
                        val autoCancelFuture = control.i
                        if (autoCancelFuture != null) {
                            autoCancelFuture.cancel(true)
                            control.i = null
                        }
                        // The earlier timeout future is cancelled and cleared before a new one is
                        // scheduled, and the future in control.i was cancelled just above, so each
                        // scheduled task from an older request is cancelled here.
                        val timeoutFuture = control.j
                        if (timeoutFuture != null) {
                            timeoutFuture.cancel(true)
                            control.j = null
                        }
                        control.o = afRegionArray
                        control.p = aeRegionArray
                        control.q = awbRegionArray
                        val currentTimeNanos: Long
                        // With at least one AF region, g is set, l_2 is cleared and f(true) is
                        // called. With none, the two flags are reversed and f is not called.
                        // cameraControl.A() is read in both cases.
                        if (afRegionArray.size > 0) {
                            control.g = true
                            control.l_2 = false
                            currentTimeNanos = cameraControl.A()
                            control.f(true)
                        } else {
                            control.g = false
                            control.l_2 = true
                            currentTimeNanos = cameraControl.A()
                        }
                        control.h = 0
                        val isInAfAutoMode = cameraControl.s(1) == 1
                        val resultListener = r0_2(
                            control, isInAfAutoMode, currentTimeNanos
                        )
                        // The new r0_2 listener is kept in control.n and given to cameraControl.n;
                        // the next request passes this same control.n to w before replacing it.
                        control.n = resultListener
                        cameraControl.n(resultListener)
                        // Each request increments k, for example from 4 to 5, and both n0_2 tasks
                        // scheduled below carry that id.
                        val sessionId = control.k + 1L
                        control.k = sessionId
                        val timeoutRunnable = n0_2(
                            control, sessionId, 3
                        )
                        val unit = TimeUnit.MILLISECONDS
                        // The n0_2 task built with 3 runs after 5000 milliseconds unless a later
                        // request cancels it through control.j.
                        control.j = scheduler.schedule(
                            timeoutRunnable, 5000L, unit
                        )
                        val autoCancelDuration = action.autoCancelDelay
                        // The auto-cancel task is scheduled only for a positive delay; 0 or a
                        // negative value leaves control.i null, since it was cleared above.
                        if (autoCancelDuration > 0L) {
                            control.i = scheduler.schedule(
                                n0_2(control, sessionId, 0),
                                autoCancelDuration,
                                unit
                            )
                        }
                    }
                }
            }

            // Kind 11 forwards the session and surface, either of which may be null, to
            // onSurfacePrepared of stateCallback.a.
            11 -> {
                val stateCallback =
                    target as androidx.camera.camera2.internal.compat.e_2
                val session = firstArg as CameraCaptureSession?
                val surface = secondArg as Surface?
                stateCallback.a.onSurfacePrepared(
                    session, surface
                )
            }

            // Kind 12 calls state.b.onError when the target Throwable is non-null; otherwise it
            // passes the surface list to state.b.a. Only one of the two calls is made.
            12 -> {
                val throwable = target as Throwable?
                val state = firstArg as androidx.camera.core.impl.a_2
                val surfaces = secondArg as List<*>?
                if (throwable != null) {
                    state.b.onError(throwable)
                } else {
                    state.b.a(surfaces)
                }
            }

            // Kind 13 finds the first entry whose f() equals the name and removes the observer
            // from that entry's c() result. == is null-aware, so a null name matches an entry
            // whose f() is null.
            13 -> {
                val states = target as ArrayList<*>
                val observer = secondArg as androidx.lifecycle.J_2
                val targetName = firstArg as String?
                try {
                    val totalResultCount = states.size
                    var i = 0
                    var state: androidx.camera.core.impl.J_2? = null
                    // The loop stops at the first match, so later entries with the same name are
                    // left untouched.
                    while (i < totalResultCount) {
                        val entry = states[i]
                        i++
                        if ((entry as androidx.camera.core.impl.J_2).f() == targetName) {
                            state = entry
                            break
                        }
                    }
                    // No match or a null c() result leaves everything unchanged, and an
                    // IllegalArgumentException raised during the search or removal is ignored.
                    if (state != null) {
                        val liveData = state.c()
                        if (liveData != null) {
                            liveData.removeObserver(observer)
                        }
                    }
                } catch (e: IllegalArgumentException) { /* ignore */ }
            }

            // Kind 14 ends the view transition on the container first and only then calls c on
            // removerItem.c.a with the item itself, so that call runs after the transition has
            // ended.
            14 -> {
                val manager = target as ViewGroup
                val visibleView = firstArg as View?
                val removerItem = secondArg as androidx.fragment.app.f_2
                manager.endViewTransition(visibleView)
                removerItem.c.a.c(removerItem)
            }

            // Kind 15 reads the fragment of the transaction chosen by continuation.o: the second
            // transaction's fragment when it is true, the first's when it is false.
            15 -> {
                val existingTransaction = target as M0_2
                val toExecuteTransaction = firstArg as M0_2
                val continuation = secondArg as androidx.fragment.app.p_2
                val inFragment = existingTransaction.c
                val outFragment = toExecuteTransaction.c
                val isPop = continuation.o
                val transitionImpl = A0_2.a
                // Only the callback getter is invoked; its result is not used.
                if (isPop) {
                    outFragment.enterTransitionCallback
                } else {
                    inFragment.enterTransitionCallback
                }
            }

            // Kind 16 replaces the tracker's period list with an immutable copy of the update.
            // When that list is not empty, it also moves e to the first period and f to the
            // reading period. It fills d if it is still null and ends by calling w with the
            // player's z().
            16 -> {
                val exoPlayerImpl = target as V_2
                val update = firstArg as N0_2<*>
                val readingPeriod = secondArg as PeriodId?
                val collector = exoPlayerImpl.c
                val periods = update.b()
                val tracker = collector.queueTracker
                val player = collector.player
                // Either requireNonNull call throws NullPointerException before the tracker is
                // modified.
                Objects.requireNonNull(player)
                Objects.requireNonNull(tracker)
                tracker.b = O0_2.copyOf(periods)
                if (!periods.isEmpty()) {
                    tracker.e = periods[0] as PeriodId
                    // readingPeriod must be non-null whenever the list has periods; otherwise this
                    // throws after b and e have already been updated.
                    tracker.f = Objects.requireNonNull<PeriodId>(readingPeriod)
                }
                // d is computed only while null, so later updates keep the first value.
                if (tracker.d == null) {
                    tracker.d = z0_2.f(
                        player, tracker.b, tracker.e, tracker.a
                    )
                }
                tracker.w((player as androidx.media3.exoplayer.E_2).z())
            }

            // From kind 17 on, each branch passes target, firstArg and secondArg, in that order,
            // to a single static helper. Kind 17 gives CrashlyticsCore.i a throwable and a string
            // map, either of which may be null.
            17 -> {
                val firebaseCrashlytics =
                    target as CrashlyticsCore
                val throwable = firstArg as Throwable?
                val crashlyticsClientParams =
                    secondArg as Map<String, String>?
                CrashlyticsCore.i(
                    firebaseCrashlytics,
                    throwable,
                    crashlyticsClientParams
                )
            }

            // Kind 18 needs a non-null String in firstArg, so a null value fails the cast before
            // the helper runs; the SearchView may be null.
            18 -> {
                val countrySelectionFragment =
                    target as CountrySelectionFragment
                val searchView = firstArg as String
                val confirmInput = secondArg as SearchView?
                CountrySelectionFragment.g(
                    countrySelectionFragment, searchView, confirmInput
                )
            }

            // Kind 19 has the same argument shape as kind 18 and calls
            // SupportedDocumentsFragment.f.
            19 -> {
                val fragment = target as SupportedDocumentsFragment
                val appUserParams = firstArg as String
                val skUserParams = secondArg as SearchView?
                SupportedDocumentsFragment.f(fragment, appUserParams, skUserParams)
            }

            // Kind 20 passes a request and a callback, either of which may be null, to
            // ConfigsFetcher.a.
            20 -> {
                val connectorRequestCompletableFuture =
                    target as ConfigsFetcher
                val request = firstArg as ConfigsRequest?
                val callback = secondArg as ConfigsCallback?
                ConfigsFetcher.a(
                    connectorRequestCompletableFuture,
                    request,
                    callback
                )
            }

            // Kind 21 requires a non-null Frame, while the File may be null.
            21 -> {
                val diskImageStore = target as DiskImageStore
                val eventId = firstArg as Frame
                val observerSet = secondArg as File?
                DiskImageStore.a(diskImageStore, eventId, observerSet)
            }

            // Kinds 22 to 26 each cast one argument to a TaskCompletionSource; kind 22 keeps it in
            // secondArg, after a String that may be null.
            22 -> {
                val flutterFirebaseAnalyticsPlugin =
                    target as FlutterFirebaseAnalyticsPlugin
                val cachedReference = firstArg as String?
                val taskCompletionSource = secondArg as TaskCompletionSource<Void?>
                FlutterFirebaseAnalyticsPlugin.v(
                    flutterFirebaseAnalyticsPlugin, cachedReference, taskCompletionSource
                )
            }

            // Kind 23 needs a non-null FirebaseApp in firstArg.
            23 -> {
                val firebaseCorePlugin =
                    target as FlutterFirebaseCorePlugin
                val firebaseApp = firstArg as FirebaseApp
                val taskCompletionSource = secondArg as TaskCompletionSource<Void?>
                FlutterFirebaseCorePlugin.n(
                    firebaseCorePlugin, firebaseApp, taskCompletionSource
                )
            }

            // Kind 24 passes a string map that may be null.
            24 -> {
                val flutterFirebaseCrashlyticsPlugin =
                    target as FlutterFirebaseCrashlyticsPlugin
                val cause = firstArg as Map<String, String>?
                val taskCompletionSource = secondArg as TaskCompletionSource<Void?>
                FlutterFirebaseCrashlyticsPlugin.d(
                    flutterFirebaseCrashlyticsPlugin, cause, taskCompletionSource
                )
            }

            // Kind 25 swaps the slots used by kind 23: the TaskCompletionSource is in firstArg and
            // the FirebaseApp is in secondArg.
            25 -> {
                val firebaseCrashlytics =
                    target as FlutterFirebaseCrashlyticsPlugin
                val taskCompletionSource = firstArg as TaskCompletionSource<Void?>
                val firebaseApp = secondArg as FirebaseApp
                FlutterFirebaseCrashlyticsPlugin.a(
                    firebaseCrashlytics, taskCompletionSource, firebaseApp
                )
            }

            // Kind 26 passes a message map that may be null, together with the
            // TaskCompletionSource, to p.
            26 -> {
                val messaging = target as FlutterFirebaseMessagingPlugin
                val message = firstArg as Map<String, Any>?
                val taskCompletionSource = secondArg as TaskCompletionSource<Void?>
                FlutterFirebaseMessagingPlugin.p(
                    messaging, message, taskCompletionSource
                )
            }

            // Kind 27 calls a static helper of FlutterFirebaseMessagingReceiver rather than of the
            // target's class. It needs a non-null RemoteMessage and Context, while the
            // PendingResult may be null.
            27 -> {
                val message = target as RemoteMessage
                val locator = firstArg as Context
                val origin = secondArg as BroadcastReceiver.PendingResult?
                FlutterFirebaseMessagingReceiver.a(
                    message, locator, origin
                )
            }

            // Kind 28 forwards a WebView and a WebResourceRequest, either of which may be null, to
            // e.
            28 -> {
                val client = target as WebViewClientProxyApi.WebViewClientImpl
                val webView = firstArg as WebView?
                val request = secondArg as WebResourceRequest?
                WebViewClientProxyApi.WebViewClientImpl.e(
                    client, webView, request
                )
            }

            else -> {
                // Every kind not matched above lands here and must carry a WebViewClientImpl
                // target; the WebView and ClientCertRequest passed to s may be null.
                val client = target as WebViewClientProxyApi.WebViewClientImpl
                val webView = firstArg as WebView?
                val certRequest = secondArg as ClientCertRequest?
                WebViewClientProxyApi.WebViewClientImpl.s(
                    client, webView, certRequest
                )
            }
        }
    }
}
