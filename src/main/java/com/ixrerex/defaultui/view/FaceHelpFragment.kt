/*
 * Shows the selfie help screen: the title, the subtitle, three help items, a start button and a
 * help animation that is rebuilt on each start. Tapping start sets the activity-scoped view
 * model's scan status to SCAN and starts its scan part. If that start throws, the view model gets
 * an error code. The fragment observes the view model's scan step and, on IMAGE_TAKEN, asks the
 * callback to show a progress loading state. createLayout must run before onStart, because onStart
 * uses the lateinit views it assigns.
 */
package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.ixrerex.commons.log.Log
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexAnimationView
import ixrerex.scanui.AccessibilityUtils
import ixrerex.scanui.IxrerexViewModel
import ixrerex.scanui.ScanStatus

/**
 * Shows help information and animation about how to capture selfies.
 */

class FaceHelpFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the scan part, status and step are shared with the other screens
     * of that activity.
     */
    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    private lateinit var baseLayout: ConstraintLayout

    private lateinit var faceHelpAnimationLayout: IxrerexAnimationView

    private lateinit var startButton: MaterialButton

    private lateinit var tvTitle: AppCompatTextView

    private var tvSubtitle: AppCompatTextView? = null

    private var descriptionContainer: ConstraintLayout? = null

    /**
     * Clears the view first so that repeated onStart calls replace the animation instead of
     * stacking copies. Premium mode is false when scanPart() returns null. Without a context no
     * FaceHelpAnimation is created, and only the inflated layout is shown.
     */
    private fun getHelpAnimation(animationView: IxrerexAnimationView) {
        animationView.removeAllViews()
        val inflater = LayoutInflater.from(animationView.context)
        val baseAnimation =
            inflater.inflate(
                R.layout.ixrerex_face_custom_animation,
                animationView,
                false
            ) as ConstraintLayout
        animationView.addView(baseAnimation)
        val ixrerexPremium = ixrerexViewModel.scanPart()?.scanMode == IxrerexScanMode.IXREREX_PREMIUM
        val faceHelpAnimation = context?.let { FaceHelpAnimation(it, ixrerexPremium) }
        faceHelpAnimation?.configure(baseAnimation.findViewById<MotionLayout>(R.id.face_help_animation))
        // When system animations are off, the animation is configured but never started.
        if (deviceUtil.areAnimationsEnabled(animationView.context)) {
            faceHelpAnimation?.start()
        }
        // The tag keeps a reference to the animation on the view; it is null when no context was
        // available.
        animationView.tag = faceHelpAnimation
    }

    private fun initObservers() {
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, scanStepObserver)
    }

    /**
     * Held as one instance so the exact same observer can be removed in onDestroyView.
     */
    private val scanStepObserver = Observer<IxrerexScanStep?> { onScanStepChanged(it) }

    /**
     * Only IMAGE_TAKEN has an effect; null and every other step are just logged.
     */
    private fun onScanStepChanged(scanStep: IxrerexScanStep?) {
        Log.i(TAG, "Event ${scanStep?.name} received")
        when (scanStep) {
            IxrerexScanStep.IMAGE_TAKEN -> {
                // Nothing is shown if no callback is set.
                callback?.updateLoadingState(
                    LoadingView.State(
                        LoadingView.ViewState.PROGRESS,
                        getString(R.string.ixrerex_analyzing_biometric)
                    )
                )
            }

            else -> {
                // Do nothing
            }
        }
    }

    override fun createLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.ixrerex_fragment_face_help, container, false)
        baseLayout = view.findViewById(R.id.baseLayout)
        faceHelpAnimationLayout = baseLayout.findViewById(R.id.face_help_animation_view)
        startButton = baseLayout.findViewById<MaterialButton>(R.id.btn_start).apply {
            text = context?.getString(R.string.ixrerex_start_button)
        }
        tvTitle = baseLayout.findViewById<AppCompatTextView>(R.id.tv_title).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            text = context?.getString(R.string.ixrerex_identity_title)
        }
        AccessibilityUtils.setAccessibilityHeading(tvTitle)
        tvSubtitle = baseLayout.findViewById<AppCompatTextView>(R.id.tv_subtitle).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            text = context?.getString(R.string.ixrerex_liveness_upfront_intro)
        }
        descriptionContainer = baseLayout.findViewById(R.id.layout_description_container)
        val lightingContainer =
            baseLayout.findViewById<ConstraintLayout>(R.id.face_help_lighting_container)
        lightingContainer.findViewById<AppCompatTextView>(R.id.item_name)?.text =
            getString(R.string.ixrerex_face_help_lighting)
        val angleContainer =
            baseLayout.findViewById<ConstraintLayout>(R.id.face_help_angle_container)
        angleContainer.findViewById<AppCompatTextView>(R.id.item_name)?.text =
            getString(R.string.ixrerex_face_help_generic_angle)
        val centerContainer =
            baseLayout.findViewById<ConstraintLayout>(R.id.face_help_center_container)
        centerContainer.findViewById<AppCompatTextView>(R.id.item_name)?.text =
            getString(R.string.ixrerex_face_help_generic_center)
        // Disabling first blocks repeated taps while the scan starts; onStart enables the button
        // again. If scanPart() is null, the button stays disabled and nothing else happens. The
        // status is set to SCAN before start is called, so it remains SCAN even when start throws
        // and the error is reported.
        startButton.setOnClickListener {
            startButton.isEnabled = false
            ixrerexViewModel.scanPart()?.let {
                ixrerexViewModel.scanStatus.value = ScanStatus.SCAN
                if (runCatching { it.start() }.exceptionOrNull() != null) {
                    ixrerexViewModel.reportError("N00001")
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        ixrerexViewModel.scanStep.removeObserver(scanStepObserver)
        super.onDestroyView()
    }

    /**
     * Runs each time the fragment becomes visible, so returning to this screen brings back a fresh
     * animation and a usable start button.
     */
    override fun onStart() {
        super.onStart()
        getHelpAnimation(faceHelpAnimationLayout)
        startButton.isEnabled = true
        startButton.context?.let {
            startButton.text = getString(R.string.ixrerex_start_button)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        // After recreation from saved state with the step already at IMAGE_TAKEN, the step is
        // passed straight to the observer so the loading state is restored.
        if (savedInstanceState != null && ixrerexViewModel.scanStep.value == IxrerexScanStep.IMAGE_TAKEN) {
            scanStepObserver.onChanged(ixrerexViewModel.scanStep.value)
        }
        // Moves accessibility focus to the title when the view is created.
        AccessibilityUtils.sendFocusEvent(tvTitle)
    }

    private companion object {
        const val TAG = "FaceHelpFragment"
    }
}
