package com.ixrerex.defaultui.view.scan.animationhandler

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.CardOverlayView
import com.ixrerex.defaultui.view.MethodSelectionFragmentTest
import com.ixrerex.defaultui.view.scan.animationhandler.animations.HideTiltCardAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.ShowHoldStillAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.animations.ShowTiltCardAnimation
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IDAnimationHandlerTest {
    @Test
    fun tiltAndHoldStillAnimationsMoveTheOverlayAndReportTheirLifecycle() {
        BackendServer().use { server ->
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val container = FrameLayout(activity)
            fun <V : View> add(view: V, id: Int) = view.also { it.id = id; container.addView(it) }
            val overlay = add(CardOverlayView(activity), R.id.card_overlay)
            val help = add(View(activity), R.id.btn_help)
            val chip = add(View(activity), R.id.progressChip)
            val ring = add(CircularProgressIndicator(activity), R.id.cpi_processing)
            add(ImageView(activity), R.id.iv_card_animation)
            activity.setContentView(container)

            val handler = IDAnimationHandler()
            handler.init(container, mapOf(com.ixrerex.core.R.attr.ixrerex_id_unaligned_stroke to Color.RED))
            assertEquals(true, help.isEnabled)
            val events = mutableListOf<String>()
            val lifecycle = object : AnimationLifecycle {
                override fun onStart() { events += "start" }
                override fun onIntermediate(step: Int) { events += "step$step" }
                override fun onEnd() { events += "end" }
            }
            val looper = shadowOf(Looper.getMainLooper())

            handler.playAnimation(ShowTiltCardAnimation::class.java, lifecycle) { targetAngle = 20f }
            looper.idleFor(Duration.ofSeconds(1))
            assertEquals(20f, overlay.getTilt())
            assertEquals(View.VISIBLE, overlay.visibility)
            assertEquals(listOf("start", "step1", "end"), events)

            // a lifecycle that declines plays nothing
            handler.playAnimation(HideTiltCardAnimation::class.java, object : AnimationLifecycle {
                override fun shouldPlay() = false
            })
            looper.idleFor(Duration.ofSeconds(1))
            assertEquals(20f, overlay.getTilt())

            handler.playAnimation(ShowHoldStillAnimation::class.java) { holdStillTime = 500L }
            looper.idleFor(Duration.ofMillis(200))
            assertEquals(View.VISIBLE, chip.visibility)
            looper.idleFor(Duration.ofSeconds(1))
            assertEquals(ring.max, ring.progress)

            handler.playAnimation(HideTiltCardAnimation::class.java)
            looper.idleFor(Duration.ofSeconds(1))
            assertEquals(0f, overlay.getTilt())
            assertEquals(View.INVISIBLE, overlay.visibility)

            handler.destroy()
            assertNull(handler.viewStore.cardOutlineOverlay)
            assertNull(handler.viewStore.helpButton)
        }
    }
}
