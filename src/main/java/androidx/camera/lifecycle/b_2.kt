/*
 * Bundles an integer selector with two untyped arguments so one Runnable class can serve many
 * deferred tasks. run casts b and c to whatever types the chosen case expects. Most cases forward
 * both values to one static or instance method elsewhere, sometimes in swapped order. Others do
 * the work inline, including a pending-count update on a player handler, surface swapping through
 * reflection, network-type detection and wake or Wi-Fi lock release. A mismatched selector and
 * argument pair fails at the cast with a ClassCastException. A null reaching a non-null cast fails
 * as well.
 */
package androidx.camera.lifecycle

import android.content.Context
import android.content.IntentFilter
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.media3.exoplayer.hls.l
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.L0_2
import com.google.common.util.concurrent.H_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.ixrerex.core.views.BaseBrandingView
import com.ixrerex.defaultui.view.CountrySelectionFragment
import com.ixrerex.defaultui.view.SupportedDocumentsFragment
import com.optimove.android.main.sdk_configs.ConfigsFetcher
import com.optimove.android.main.sdk_configs.configs.Configs
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import java.util.concurrent.atomic.AtomicBoolean
import androidx.media3.exoplayer.hls.k_2
import androidx.media3.exoplayer.hls.r_2
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.exoplayer.E_2
import androidx.media3.exoplayer.J_2
import androidx.media3.exoplayer.g0_2
import androidx.media3.exoplayer.l0_2
import androidx.media3.exoplayer.C_2
import androidx.media3.exoplayer.z_2
import androidx.media3.common.Q_2
import androidx.media3.common.T_2
import C3.o_2
import F.i_2
import J6.s_2
import androidx.fragment.app.strictmode.Violation as n_2
import k.w_2
import q2.x_2
import z.k0_2
import z.w0_2
import java.util.Arrays
import java.util.concurrent.Executor

/**
 * Runs one of several small tasks, chosen by [a], on the objects [b] and [c].
 */
class b_2(val a : Int, val b:Any?, val c:Any?):Runnable {

    override fun run() {

        // Selectors 0 to 28 each have their own branch, and any other value, including negatives,
        // falls to else, which passes c as a Typeface to b's i.
        when(a){

            0 ->{

                val group = b as B.c?
                val request: w0_2 = c as k0_2
                val useCases = HashSet<Any?>()
                // A null group is accepted and only leaves the set empty.
                if (group != null) {
                    useCases.addAll(group.a)
                }
                request.f!!

            }

            1 ->{
             i_2.o((b as androidx.compose.ui.contentcapture.g_2?),c as LongSparseArray<*>?)
            }

            2 ->{
             // The method is looked up by its declared name and made accessible, so the call works
             // even when it is not public, and a missing name throws NoSuchMethodException.
             ViewTransition::class.java.getDeclaredMethod("lambda\$applyTransition\$0", Array<View>::class.java).apply { isAccessible = true }.invoke(b as ViewTransition?, c as Array<View>?)
            }




            3 ->{
                val handler = b as E_2
                val mediaSourceHolderSnapshot = c as J_2
                // Pending work is counted in K, and the update below runs only when K reaches
                // exactly zero; for example, K=2 with a=1 leaves 1, so this snapshot can only
                // record L and M.
                handler.K -= mediaSourceHolderSnapshot.a

                val prevToc = handler.K
                // When c is set, d is kept in L and M is raised, and both persist across snapshots
                // until a later zero-count pass consumes M.
                if(mediaSourceHolderSnapshot.c){
                    handler.L = mediaSourceHolderSnapshot.d
                    handler.M = true
                }
                  if(prevToc == 0){
                    val toc = (mediaSourceHolderSnapshot.e as g0_2).a
                    // The change case holds when p() is false for the current h0 timeline and true
                    // for the new one, and it resets i0 to -1 and j0 to 0.
                    val isChangeSource = !handler.h0.a.p() && toc.p()
                    var index = -1

                    if(isChangeSource) {
                        handler.i0 = -1
                        handler.j0 = 0L
                    }
                    if(!toc.p()){
                        val seq = toc as l0_2
                        val tl = Arrays.asList(*seq.i)
                        // There must be exactly one entry per element of handler.q, and checkState
                        // throws IllegalStateException otherwise; each entry is then written into
                        // the matching C_2's b by index.
                        androidx.media3.common.util.Assertions.checkState( tl.size == handler.q.size)
                        var i = 0

                        while(i < tl.size){
                            (handler.q[i] as C_2).b =  tl.get(i) as T_2
                            i++
                        }


                    }

                    // pos keeps this initial value and index stays -1 unless a discontinuity is
                    // decided below.
                    var pos = -9223372036854775807L
                    var discontinuity = true
                    if(handler.M){

                        val isTLChange = (mediaSourceHolderSnapshot.e as g0_2).a.p() && handler.h0.a.p()
                        val isSync = (mediaSourceHolderSnapshot.e as g0_2).b ==handler.h0.b && (mediaSourceHolderSnapshot.e as g0_2).d == handler.h0.s

                        // A discontinuity is dropped when both timelines satisfy p(), or when the
                        // new info's b and d equal the current h0.b and h0.s.
                        if (isTLChange || isSync) {
                            discontinuity = false
                        }

                        if (discontinuity) {
                            index = handler.v()
                            // d is used as is when the new timeline satisfies p() or b.b() holds;
                            // otherwise the period for b.a is loaded into handler.p and its e is
                            // added, so d=1000 with e=250 gives 1250.
                            pos =  if(toc.p() || (mediaSourceHolderSnapshot.e as g0_2).b.b() )(mediaSourceHolderSnapshot.e as g0_2).d else{
                                val e = mediaSourceHolderSnapshot.e as g0_2
                                val period: Q_2 = handler.p
                                toc.g(e.b.a, period)
                                e.d + period.e }
                        }


                    } else {
                        // Without a pending M flag, no discontinuity is reported.
                        discontinuity = false
                    }

                    // M is cleared before b0 so the next zero-count pass starts fresh, and b0
                    // receives the info, the constant 1, the flag, L, pos and index.
                    handler.M = false
                    handler.b0(  mediaSourceHolderSnapshot.e as g0_2,  1,  discontinuity,  handler.L, pos ,  index,  false)
                }
            }
            4 ->{

                val callbacks = (b as r_2).c
                // The uri must have an entry in the map d, because a missing key returns null and
                // the cast to the non-null type then fails.
                val uri = (c as k_2).m
                ((callbacks.b as l).b.d.get(uri) as z2.b_2).c(true)

            }

            5 ->{

                val view = b as SphericalGLSurfaceView
                val texture = c as SurfaceTexture
                val field = { name: String -> SphericalGLSurfaceView::class.java.getDeclaredField(name).apply { isAccessible = true } }
                val oldTexture = field("surfaceTexture").get(view) as SurfaceTexture?
                val oldSurface = field("surface").get(view) as Surface?
                val surface = Surface(texture)
                // The new texture and surface are stored and announced to every listener before
                // the old ones are released, so listeners switch over first, and null old values
                // are skipped.
                field("surfaceTexture").set(view, texture)
                field("surface").set(view, surface)
                for (listener in field("videoSurfaceListeners").get(view) as Iterable<*>) {
                    (listener as SphericalGLSurfaceView.VideoSurfaceListener).onVideoSurfaceCreated(surface)
                }
                oldTexture?.release()
                oldSurface?.release()


            }
            6 ->{
                // The arguments are passed in swapped order, c first and then b.
                ActivityHandler.U((c as AdjustThirdPartySharing?), (b as ActivityHandler?))

            }

            7 ->{
              ActivityHandler.g(b as ActivityHandler?, c as AdjustConfig?)

            }
            8 ->{

               (b as H_2).k(c as ListenableFuture<*>?)

            }

            9 ->{
                                (b as H_2).h(c as L0_2?)
            }

            10 ->{


                UserMetadata.b(b as UserMetadata?, c as List<*>?)

            }

            11 ->{
            // The SearchView goes first and the fragment second, and case 12 does the same for its
            // fragment.
            CountrySelectionFragment.i((b as SearchView?),c as CountrySelectionFragment?)

            }

            12 ->{
            SupportedDocumentsFragment.i((b as SearchView?),c as SupportedDocumentsFragment?)

            }

            13 ->{
            ConfigsFetcher.c((b as ConfigsFetcher?),c as Configs?)

            }

            14 ->{
             val fragmentName = b as String?
             val violation = c as n_2
             // After logging with the fragment name, the violation is thrown out of run, so the
             // thread that executes this task receives it.
             Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation)
          throw  violation

            }

            15 ->{

               val appName = b as String?
               FlutterFirebaseCorePlugin.m((c as TaskCompletionSource<*>?),appName)


            }

            16 ->{
              FlutterFirebasePluginRegistry.b((b as FirebaseApp?),(c as TaskCompletionSource<*>?))


            }

            17 ->{
              JavaScriptChannel.a(b as JavaScriptChannel?, c as String?)

            }


            18 ->{
                val executor = b as s_2
                val task = c as Runnable?
                try {
                    // executor.a() runs even when the task throws, including the
                    // NullPointerException raised for a null task.
                    task!!.run()
                } finally {
                    executor.a()
                }


            }

            19 ->{
                (b as ConnectivityBroadcastReceiver).b.success(c as ArrayList<*>?)

            }

            20 ->{
             val context = b as Context
             val listener = c as androidx.media3.common.util.ConditionVariable
             // The static field is assigned before the condition variable opens, so threads
             // waiting on it see the AudioManager once they proceed.
             o2.e_2.a = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
             listener.open()

            }

            21 ->{
                BaseBrandingView.b(b as BaseBrandingView?, c as View?)

            }

            22 ->{

            val listenerSet = b as o_2
            // The function from c is applied to the current f, and the result is stored whether or
            // not the notification is posted.
            val value = (c as z_2).apply(listenerSet.f)
            listenerSet.f = value

            val notifier = q2.b_2(listenerSet, value, 1)
            val handler = listenerSet.c as x_2
            // The notifier is posted only while the handler's looper thread is alive; otherwise it
            // is dropped.
            if (handler.a.getLooper().getThread().isAlive()) {
                handler.c(notifier)
            }

            }


            23 ->{

                val receiverManager = b as q2.n_2?
                val context = c as Context
                val networkReceiver: w_2 = w_2(receiverManager,1)
                val intentFilter  = IntentFilter()
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // Each run registers a new receiver for connectivity changes on the given context.
                context.registerReceiver(networkReceiver, intentFilter)

            }

            24 ->{
                  val receiver = b as w_2
                  val context = c as Context
                  val monitor = receiver.b as q2.n_2
                  // A missing ConnectivityManager gives 0.
                  val currentNetworkType = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.let{ mgr ->
                                val activeNetworkInfo = try {
                                    mgr.activeNetworkInfo
                                } catch (error: SecurityException) {
                                    // Without the permission the type stays unknown.
                                    return@let 0
                                }
                                // No active network, or one that is not connected, gives 1.
                                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                                    return@let 1
                                }

                                // Wi-Fi gives 2, WiMAX 5, Ethernet 7 and any other non-mobile type
                                // 8, while mobile types are split further by subtype.
                                return@let when (activeNetworkInfo.type) {
                                    ConnectivityManager.TYPE_WIFI -> 2
                                    ConnectivityManager.TYPE_WIMAX -> 5
                                    ConnectivityManager.TYPE_ETHERNET -> 7
                                    ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> when (activeNetworkInfo.subtype) {
                                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE ->
                                            3
                                        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA ->
                                            4
                                        TelephonyManager.NETWORK_TYPE_LTE -> 5
                                        // Subtype 18 is matched by its raw value and yields 2, the
                                        // same result as Wi-Fi.
                                        18 -> 2
                                        // NR gives 9 only on API 29 or later and 0 before that,
                                        // and any unlisted subtype gives 6.
                                        TelephonyManager.NETWORK_TYPE_NR -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                                        else -> 6
                                    }

                                    else -> 8
                                }
                        } ?: 0
                // On API 31 and later, a result of 5 is not reported directly. Instead, a
                // TelephonyCallback built from the monitor is registered with monitor.c as its
                // executor and then unregistered straight away.
                if (Build.VERSION.SDK_INT >= 31 && currentNetworkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = q2.l(monitor)
                        telephonyManager.registerTelephonyCallback(monitor.c as Executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        // Falls back to the plain type when the callback cannot be used.
                        monitor.c(5)
                    }
                } else {
                    monitor.c(currentNetworkType)
                }


            }

            25 ->{
                val owner = b as androidx.room.d_2
                val released = c as AtomicBoolean
                val lockManager = owner.d as com.google.android.material.appbar.h_2
                // The release is handed to a new thread named for the lock kind, but only if
                // released is already true when this runs.
                if (released.get()) {
                    Thread(b_2(26, lockManager, released), "ExoPlayer:WakeLockManager").start()
                }
            }

            26 ->{
                val lockManager = b as com.google.android.material.appbar.h_2
                val released = c as AtomicBoolean
                // The flag is checked again under the manager's monitor, so if it is cleared after
                // the thread starts the release is skipped; a null lock is ignored.
                synchronized(lockManager) {
                    if (released.get()) {
                        (lockManager.c_2 as PowerManager.WakeLock?)?.release()
                    }
                }

            }

            27 ->{
                val owner = b as androidx.room.d_2
                val released = c as AtomicBoolean
                val lockManager = owner.d as com.google.android.material.appbar.h_2
                // Mirrors case 25 for the Wi-Fi lock, using selector 28 and its own thread name.
                if (released.get()) {
                    Thread(b_2(28, lockManager, released), "ExoPlayer:WifiLockManager").start()
                }
            }

            28 ->{
                val lockManager = b as com.google.android.material.appbar.h_2
                val released = c as AtomicBoolean
                synchronized(lockManager) {
                    // Same recheck under the monitor as case 26, applied to the Wi-Fi lock.
                    if (released.get()) {
                        (lockManager.c_2 as WifiManager.WifiLock?)?.release()
                    }
                }

            }
            else ->{
                (b as  t1.a_2).i(c as  Typeface?)
            }


        }

    }

    /**
     * Builds a selector-8 task and discards the Int, so run passes source to future.k.
     */
    constructor(future: H_2?, ignored: Int, source: ListenableFuture<*>?): this(8,future, source  )

}
