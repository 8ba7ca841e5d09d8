/*
 * Stands in for many single-capture lambdas with one callable class: target is the captured value
 * and kind picks the body that invoke runs. Most branches cast target and the argument and forward
 * to a helper. Others build strings for collection and map printing, drive recomposer shutdown, or
 * resolve values through a locked cache. Recomposer shutdown is split across two objects: kind 18
 * here either finishes at once or registers PairLambda kind 5 to finish later. Kinds 10, 13, 14
 * and 27 ignore their argument.
 */
package app.bridge

import android.graphics.Matrix
import android.hardware.SensorEvent

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.collection.J_2
import androidx.compose.runtime.B0_2
import androidx.compose.runtime.snapshots.x_2
import androidx.compose.runtime.w0_2
import androidx.compose.ui.layout.y_2
import androidx.navigation.fragment.FragmentNavigator

import com.ixrerex.commons.camera.rotateToFrame
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.cdn.CDNCacheLambda
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.extraction.barcode.extraction.BarcodeClient
import com.ixrerex.defaultui.view.ConfirmationFragment
import com.ixrerex.defaultui.view.ConfirmationFragmentLambda
import com.ixrerex.defaultui.view.CountrySelectionAdapter
import com.ixrerex.defaultui.view.CountrySelectionFragment
import com.ixrerex.defaultui.view.DocumentSelectionFragment
import com.ixrerex.defaultui.view.scan.animationhandler.animations.HideIDProcessingAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.ShowCardOverlayAnimation
import com.ixrerex.liveness.LivenessUX
import com.ixrerex.sdk.document.IxrerexPhysicalDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart

import e1.o_2
import e1.q_2
import e1.s_2
import e1.t_2

import java.util.concurrent.CancellationException

import ixrerex.core.R0_2
import ixrerex.scanui.FinishScanState
import ixrerex.scanui.IDScanStateHandler
import ixrerex.scanui.f0_2
import ixrerex.liveness.LivenessController
import ixrerex.liveness.LivenessSession

import org.json.JSONObject

import z.z_2

// One function object for many single-argument lambdas; kind picks the body.
class SwitchLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Builds kind 27, whose body calls f(null) on the job.
     */
    constructor(job: d9.d_2, extra: d9.c) : this(job, 27)

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> R0_2.a(target as String, argument as JSONObject)
            // IDScanStateHandler.showCardOverlay's and setState's animation configurations.
            1 -> IDScanStateHandler.applyCredentialPart(target as IxrerexCredentialPart, argument as ShowCardOverlayAnimation)
            2 -> IDScanStateHandler.setProcessingResult(target as FinishScanState, argument as HideIDProcessingAnimation)
            3 -> ixrerex.dui.n_2.a(target as ixrerex.dui.n_2, argument as Int)
            // LivenessController.startSensors's sensor callback.
            4 -> LivenessController.sendSensorEvent(target as LivenessController, argument as SensorEvent)
            // LivenessSession.launchJob's completion handler.
            5 -> LivenessSession.onJobFinished(target as LivenessUX.RunHandler, argument as Throwable?)
            6 -> {
                val state = target as E.t_2
                state.setValue(argument)
                Unit
            }
            // The identity check stops a collection that contains itself from recursing while
            // printing; a null element prints as "null".
            7 -> if (argument === target) "(this Collection)" else argument.toString()
            8 -> {
                val entry = argument as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Produces "key=value", so an entry 1→"a" gives "1=a". A key or value that is the
                // map itself prints as "(this Map)".
                val keyPart = builder.append(if (key === target) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                keyPart.append(if (value !== target) value.toString() else "(this Map)").toString()
            }
            // surfaceToCamera's matrix step.
            9 -> rotateToFrame(target as Frame.Metadata, argument as Matrix)
            10 -> (target as () -> Any?).invoke()
            11 -> CDNCacheLambda.a(target, argument as String)
            // CDNFeatureModel.setup's per-feature body.
            12 -> (target as CDNFeatureModel).addFeature(argument as JSONObject)
            // Returns the capture unchanged; kind 14 likewise returns only the field m.
            13 -> target as androidx.camera.lifecycle.e_2
            14 -> (target as z_2).m
            15 -> {
                val list = argument as List<*>
                // Both list items go through Number.toInt, so a value of 2.7 becomes 2.
                androidx.compose.foundation.lazy.grid.g_2(
                    (list[0] as Number).toInt(),
                    (list[1] as Number).toInt(),
                    target as androidx.compose.foundation.lazy.grid.d_2
                )
            }
            16 -> {
                val filter = target as H0.e_2?
                if (filter != null) filter.c(argument) else true
            }
            17 -> {
                (target as androidx.compose.runtime.t_2).c(argument)
                Unit
            }
            // The cause is wrapped in a CancellationException. If the effect job d exists, the
            // state moves to ShuttingDown, the job is cancelled, and PairLambda kind 5 is
            // registered to finish the shutdown. Otherwise the recomposer closes at once, with e
            // holding the wrapper.
            18 -> {
                val recomposer = target as B0_2
                val cause = argument as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                cancellation.initCause(cause)
                synchronized(recomposer.c_2) {
                    val job = recomposer.d
                    if (job != null) {
                        recomposer.u.i(w0_2.ShuttingDown)
                        job.a(cancellation)
                        // r is cleared before the completion handler is registered.
                        recomposer.r = null
                        job.k(PairLambda(5, recomposer, cause))
                    } else {
                        recomposer.e = cancellation
                        recomposer.u.i(w0_2.ShutDown)
                    }
                }
                Unit
            }
            19 -> {
                val observer = target as x_2
                // Requires i and its b to be non-null, or it throws NullPointerException. The
                // value container for the current scope is created on first use and registered
                // through f.m before the argument is recorded.
                synchronized(observer.g) {
                    val scope = observer.i!!
                    val currentScope = scope.b!!
                    val token = scope.d
                    var values = scope.c
                    if (values == null) {
                        values = J_2()
                        scope.c = values
                        scope.f.m(currentScope, values)
                    }
                    scope.b(argument, token, currentScope, values)
                }
                Unit
            }
            20 -> {
                val navigator = target as FragmentNavigator
                val entry = argument as androidx.navigation.h_2
                // Returns the object built from the navigator and entry; nothing runs here beyond
                // that construction.
                androidx.activity.d_2(2, navigator, entry)
            }
            // BarcodeClient's scanner completion listener.
            21 -> (target as BarcodeClient).onTaskComplete(argument as Long)
            22 -> ConfirmationFragmentLambda.g(target as ConfirmationFragment, argument as f0_2)
            23 -> CountrySelectionAdapter.a(target as CountrySelectionAdapter, argument as Int)
            24 -> CountrySelectionFragment.f(target as CountrySelectionFragment, argument as Country)
            25 -> DocumentSelectionFragment.j(target as LinearLayoutCompat, argument as IxrerexPhysicalDocument)
            26 -> {
                // The argument is passed as the first parameter and target as the second.
                androidx.compose.ui.layout.x_2.j(argument as androidx.compose.ui.layout.x_2, target as y_2)
                Unit
            }
            27 -> {
                (target as d9.d_2).f(null)
                Unit
            }
            28 -> {
                val resolver = target as e1.e_2
                val request = argument as s_2
                // The lookup key copies the request's last four fields with a null first field, so
                // requests that differ only in that field share one cache entry.
                val cacheKey = s_2(null, request.b, request.c, request.d, request.e)
                val cache = resolver.a
                val lock = cache.b as androidx.compose.ui.text.platform.d_2
                // Lookup happens under the cache lock. An entry whose b is false is removed and
                // treated as a miss.
                val cached = synchronized(lock) {
                    val entry = (cache.c_2 as androidx.collection.y_2<Any, Any>).get(cacheKey) as t_2?
                    if (entry != null && !entry.b) {
                        // Entries that may not be cached are dropped and loaded again.
                        (cache.c_2 as androidx.collection.y_2<Any, Any>).remove(cacheKey)
                        null
                    } else {
                        entry
                    }
                }
                // A hit returns the stored a without loading.
                if (cached != null) {
                    cached.a
                } else {
                    // Any Exception, including the one thrown when neither branch yields a result,
                    // is rethrown wrapped in IllegalStateException("Could not load font").
                    val loaded = try {
                        val family = cacheKey.a
                        val adapter = resolver.c_2.b as q_2
                        val style = cacheKey.c
                        val weight = cacheKey.b
                        var result: t_2? = null
                        if (family == null || family is e1.b_2) {
                            result = t_2(adapter.h(weight, style))
                        } else if (family is o_2) {
                            result = t_2(adapter.c(family, weight, style))
                        }
                        result ?: throw IllegalStateException("Could not load font")
                    } catch (e: Exception) {
                        throw IllegalStateException("Could not load font", e)
                    }
                    // The lock is not held while loading, so two threads may load the same key.
                    // Only the first result with b true is stored, and each caller still returns
                    // its own loaded value.
                    synchronized(cache.b as androidx.compose.ui.text.platform.d_2) {
                        val entries = cache.c_2 as androidx.collection.y_2<Any, Any>
                        if (entries.get(cacheKey) == null && loaded.b) {
                            entries.put(cacheKey, loaded)
                        }
                    }
                    loaded.a
                }
            }
            else -> {
                // Covers kind 29 and every other unlisted kind. It reads the same two-number list
                // as kind 15 but forwards to f0.b_2.
                val list = argument as List<*>
                f0.b_2((list[0] as Number).toInt(), (list[1] as Number).toInt(), target as f0.a_2)
            }
        }
    }
}
