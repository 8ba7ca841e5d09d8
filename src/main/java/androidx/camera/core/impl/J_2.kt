/*
 * Declares a camera-information contract whose members are mostly abstract accessors; a and m are
 * the only defaults.
 */
package androidx.camera.core.impl

import analytics.Trackers
import android.graphics.Rect
import androidx.camera.camera2.internal.i_2
import androidx.lifecycle.G_2
import camerainfo.CameraAttributes
import cameraprofile.CameraProfileProvider
import state.TrackerStore
import java.util.concurrent.Executor

interface J_2 {
    /**
     * By default this returns the instance itself.
     */
    fun a(): J_2 = this

    /**
     * The Trackers value goes into TrackerStore's single global field, replacing whatever any
     * earlier caller stored there.
     */
    fun m(value: Trackers) {
        TrackerStore.trackers = value
    }

    fun c(): G_2<*>

    fun d(): Set<*>

    fun e(): Int

    fun f(): String

    fun g(): Rect

    fun h(): Int

    fun i(): Any

    fun j(): Boolean

    fun k(): CameraAttributes

    fun l(value: Int): List<*>

    fun n(): Set<*>

    fun o(callback: o_2)

    fun p(): G_2<*>

    fun q(): CameraProfileProvider

    fun r(): String

    fun s(value: Int): Int

    fun t(executor: Executor, callback: i_2)

    fun u(): Set<*>
}
