/*
 * Stands in for many small two-capture lambdas with a single callable class. The constructor
 * stores an integer kind and two captured values. Each call to invoke dispatches on kind, casts
 * both captures and the argument to the types that branch expects, and then either forwards to a
 * helper or runs a short inline body. Side-effect branches return Unit, and the rest return
 * whatever they compute or forward. Kind 5 is created by SwitchLambda kind 18, which attaches it
 * to the recomposer's job.
 */
package app.bridge

import P2.H_2

import android.view.View
import android.webkit.JsPromptResult

import androidx.collection.M_2
import androidx.compose.runtime.B0_2
import androidx.compose.runtime.t_2
import androidx.compose.runtime.w0_2
import androidx.compose.ui.platform.a0_2
import androidx.compose.ui.text.input.B_2
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.navigation.I_2
import androidx.navigation.u_2
import androidx.navigation.v_2
import androidx.navigation.y_2
import androidx.navigation.z_2

import com.ixrerex.core.Controller
import com.ixrerex.core.scanpart.FaceScanPart
import com.ixrerex.core.sensors.SensorInterface
import com.ixrerex.defaultui.viewmodel.SingleLiveData

import g4.L_2

import io.flutter.plugins.webviewflutter.ResultCompat
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi

import java.util.concurrent.CancellationException

import ixrerex.core.PhysicalIdScanPart

import kotlin.jvm.internal.Ref

// One function object for many lambdas that capture two values; kind picks the body.
class PairLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    /**
     * Builds kind 15, which no branch names, so invoke runs the else arm; callback is stored as
     * first and factory as second, the order in which that arm casts them back.
     */
    constructor(
        factory: () -> Any?,
        callback: (Any?) -> Any?,
        otherCallback: (Any?) -> Any?,
        otherFactory: () -> Any?
    ) : this(15, callback, factory)

    /**
     * Casts happen only here, so a kind paired with captures of the wrong types fails with
     * ClassCastException when invoked, not when constructed.
     */
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            // PhysicalIdScanPart's sensorProxy lambda.
            0 -> PhysicalIdScanPart.addSensors(first as Controller, second as PhysicalIdScanPart, argument as MutableList<SensorInterface>)
            1 -> ixrerex.dui.d_2.a(first as ixrerex.dui.d_2, second as String, argument as String)
            2 -> {
                val context = first as Z8.d_2
                val block = second as H_2
                // Removes the captured block from c with removeCallbacks, so a pending posted run
                // of that exact block no longer happens.
                context.c.removeCallbacks(block)
                Unit
            }
            3 -> {
                val itemProvider = first as H0.e_2
                val keys = second as H0.b_2
                val map = argument as Map<*, *>
                // The argument must be a Map, and it is passed between the two captures, not after
                // them.
                androidx.compose.foundation.lazy.layout.g_2(itemProvider, map, keys)
            }
            4 -> {
                val owner = first as t_2
                val changes = second as M_2<Any?>?
                owner.w(argument)
                changes?.d(argument)
                Unit
            }
            // SwitchLambda kind 18 builds this with the cause it received as second and hands it
            // to job.k. The argument is whatever that call later passes in.
            5 -> {
                val recomposer = first as B0_2
                val runnerCause = second as Throwable?
                val cause = argument as Throwable?
                synchronized(recomposer.c_2) {
                    // If the runner failed, that failure becomes the close cause. A later
                    // non-cancellation completion cause is added to it as a suppressed exception. A
                    // clean runner leaves e null.
                    var closeCause: Throwable? = null
                    if (runnerCause != null) {
                        if (cause != null && cause !is CancellationException) {
                            runnerCause.addSuppressed(cause)
                        }
                        closeCause = runnerCause
                    }
                    recomposer.e = closeCause
                    // The state update stays inside the same lock as the close cause, so code
                    // synchronizing on c_2 sees e and ShutDown change together.
                    recomposer.u.i(w0_2.ShutDown)
                }
                Unit
            }
            6 -> {
                val destination = first as u_2
                val controller = (second as androidx.navigation.m_2).b
                val builder = argument as z_2
                builder.a(androidx.compose.foundation.lazy.grid.f_2(10))
                // Only v_2 destinations get the hierarchy walk. Builder.a is applied in every
                // case, while d and e are set only when the walk finds no node matching the
                // current entry's c_2 and the flag m_2.i is set.
                if (destination is v_2) {
                    val iterator = u_2.f.getHierarchy(destination).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            if (androidx.navigation.m_2.i) {
                                builder.d = v_2.i.findStartDestination(controller.g()).b.a
                                // The popUpTo holder's a is set to true and then copied, so
                                // builder.e becomes true.
                                val popUpTo = J.a_2()
                                popUpTo.a = true
                                builder.e = popUpTo.a
                            }
                            break
                        }
                        val node = iterator.next() as u_2
                        // The current entry is re-read on every step; a null entry gives a null
                        // c_2, so the loop keeps walking.
                        val current = controller.f()
                        if (node == current?.c_2) {
                            break
                        }
                    }
                }
                Unit
            }
            7 -> {
                val navigator = first as I_2
                val navOptions = second as y_2?
                val entry = argument as androidx.navigation.h_2
                val args = entry.h
                val destination = entry.b
                var result: Any? = null
                if (destination != null) {
                    // Null from navigator.c yields a null result. The same destination returns the
                    // original entry unchanged, and a different one gets a new entry built from
                    // navigated.c over the copied arguments.
                    val navigated = navigator.c(destination, args.a(), navOptions)
                    if (navigated != null) {
                        result = if (navigated == destination) {
                            entry
                        } else {
                            navigator.b().b(navigated, navigated.c(args.a()))
                        }
                    }
                }
                result
            }
            8 -> {
                val holder = first as d0.v_2
                val view = second as View
                val listener = holder.u
                // Reference count: the listener is attached only when t goes from 0 to 1. For
                // example, a first call finds t=0, installs the listener and leaves t=1, while a
                // second call only raises t to 2.
                if (holder.t == 0) {
                    ViewCompat.setOnApplyWindowInsetsListener(view, listener)
                    if (view.isAttachedToWindow) {
                        // Only an attached view is asked to re-dispatch insets now; a detached one
                        // gets them through the attach-state listener added next.
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewCompat.setWindowInsetsAnimationCallback(view, listener)
                }
                holder.t++
                a0_2(2, holder, view)
            }
            9 -> {
                // The helper's result is discarded and Unit is returned.
                g4.I_2.c(first as L_2, second as g4.I_2, argument as List<*>)
                Unit
            }
            10 -> {
                val onValueChange = first as (Any?) -> Any?
                val session = second as Ref.ObjectRef<*>
                val commands = argument as List<*>
                // The ref's element is read and cast at call time, so a later change to
                // session.element is seen by the next invocation.
                i0.j_2.a.`onEditCommand$foundation`(commands, null, onValueChange, session.element as B_2)
                Unit
            }
            11 -> WebChromeClientProxyApi.WebChromeClientImpl.j(
                first as WebChromeClientProxyApi.WebChromeClientImpl,
                second as JsPromptResult,
                argument as ResultCompat<*>
            )
            // FaceScanPart's sensorProxy lambda.
            12 -> FaceScanPart.addSensors(first as Controller, second as FaceScanPart<*>, argument as MutableList<SensorInterface>)
            13 -> {
                val action = first as () -> Any?
                val source = second as T8.f_2
                val list = argument as List<*>
                // The argument list must hold a Float at index 0 and an Int at index 1; a shorter
                // list throws IndexOutOfBoundsException.
                val floatValue = list[0] as Float
                val intValue = list[1] as Int
                q0.I_2(floatValue, intValue, action, source)
            }
            // SingleLiveData.observe's wrapping observer.
            14 -> (first as SingleLiveData<Any?>).deliver(second as Observer<Any?>, argument)
            else -> {
                // Reached by kind 15 from the secondary constructor and by any other unlisted
                // kind.
                val callback = first as (Any?) -> Any?
                val factory = second as () -> Any?
                s0.b_2(argument, callback, factory)
            }
        }
    }
}
