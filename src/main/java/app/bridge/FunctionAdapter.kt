/*
 * Adapts one callback type to thirty single-argument operations: the kind fixed at construction
 * picks a branch, the argument is cast to that branch's type and the branch's result is returned.
 * Only the kind is stored, so one instance per kind can be reused, and ServiceProvider's kind 5
 * uses kind 14 as its view-model initializer.
 */
package app.bridge

import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.u_2

import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.ExposureLevel
import com.ixrerex.commons.camera.LensDistance
import com.ixrerex.commons.camera.WhiteBalance
import com.ixrerex.core.camera.DefaultCameraConnection
import com.ixrerex.core.cdn.CDNCacheLambda
import com.ixrerex.sdk.enums.IxrerexCredentialPart

import functions.CompletionCallback
import statemap.StateMap
import values.IntHolder
import viewmodels.StateViewModel

import java.io.File

import ixrerex.core.F_2
import ixrerex.core.CaptureChallengeFactory
import ixrerex.core.I0_2
import ixrerex.scanui.i0_2

import org.json.JSONObject

class FunctionAdapter(val kind: Int) : CompletionCallback {
    /**
     * A null or mistyped argument makes the chosen cast throw; only kind 20 takes any argument,
     * returning true just for null.
     */
    override fun invoke(p1: Any?) =  when (kind){
        0 -> F_2.a(p1 as JSONObject)
        1 -> I0_2.f(p1 as String)
        2 -> I0_2.d(p1 as String)
        3 -> I0_2.g(p1 as String)
        4 -> I0_2.h(p1 as String)
        5 -> I0_2.c(p1 as String)
        6 -> I0_2.a(p1 as JSONObject)
        7 -> I0_2.a(p1 as String)
        8 -> I0_2.e(p1 as String)
        9 -> I0_2.b(p1 as String)
        // CaptureChallengeFactory's three mapping functions.
        10 -> CaptureChallengeFactory.focusSettings(p1 as LensDistance)
        11 -> CaptureChallengeFactory.exposureSettings(p1 as ExposureLevel)
        12 -> CaptureChallengeFactory.whiteBalanceSettings(p1 as WhiteBalance)
        13 -> i0_2.a(p1 as IxrerexCredentialPart)
        14 -> StateViewModel((p1 as CreationExtras).createSavedStateHandle())
        15 -> (p1 as u_2).let { a ->
            a.c_2?.let {
                if (it.h.a == a.b.a) {
                    it
                } else null
            }
        }
        16 -> (p1 as u_2).let { a ->
                a.c_2?.let {
                    if (it.h.a == a.b.a) {
                        it
                    } else null
                }
        }
        17 -> (p1 as u_2).b.a
        18 ->
            (p1 as Map<String,Any>).let {
                StateMap(it)
             }
        19-> MobileEvents.isSdkFrame(p1 as StackTraceElement)
        20 -> p1 == null
        21 -> (p1 as Char) == '-'
        22 -> (p1 as Char) == '-'
        23 -> (p1 as Char).let { it == 'T' || it == 't' }
        24 -> (p1 as Char) == ':'
        25 -> (p1 as Char) == ':'
        // ':' is the character right after '9', so this accepts exactly '0' to '9': '5' gives true
        // and ':' gives false.
        26 -> '0' <= (p1 as Char) && (p1 as Char) < ':'
        27 -> IntHolder(p1 as Int)
        // Any kind outside 0 to 28, negatives included, reaches the final branch and must receive
        // a File.
        28 -> DefaultCameraConnection.isSdkFrame(p1 as StackTraceElement)
        else-> CDNCacheLambda.a(p1 as File)
    }
}
