/*
 * Builds a screen that presents a digital document provider, then starts the scan part when
 * continue is pressed. createLayout reads the current document from the view model's saved state
 * and, only for a digital document, fills in the provider logo, title, subtitle and three
 * instruction rows. Scan step updates are observed for the view's lifetime: they attach the
 * activity to the scan part, show progress, or show a retryable error whose button triggers a back
 * press. continueButton is assigned in createLayout, which has to run before the observer or the
 * click handler use it.
 */
package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import ixrerex.scanui.BitmapCache
import ixrerex.scanui.IxrerexViewModel
import ixrerex.scanui.loadImage
import ixrerex.scanui.setAccessibilityHeading

private const val TAG = "TrustCheckHelpFragment"

internal class TrustCheckHelpFragment : BaseFragment() {

    private val ixrerexViewModel by activityViewModels<IxrerexViewModel>()

    private lateinit var continueButton: MaterialButton

    /**
     * Created once and reused as the button listener of every RETRY error state.
     */
    private val userCancellationClickListener = TrustCheckHelpClickListener(this, 1)

    private fun onUserCancellationClick(view: View) {
        // Going through the dispatcher runs whatever back handling the activity has registered,
        // rather than only popping this fragment.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Each step is logged, but only ATTACH_ACTIVITY, RETRY and PROCESSING change anything.
     */
    private val scanStepObserver = Observer<IxrerexScanStep?> { scanStep ->
        Log.i(TAG, "Event " + scanStep?.name + " received")
        when (scanStep) {
            IxrerexScanStep.ATTACH_ACTIVITY -> {
                // Copying to locals allows the null checks to smart-cast; if either value is
                // missing, the step is ignored.
                val activity = activity
                val scanPart = ixrerexViewModel.scanPart()
                if (activity != null && scanPart != null) {
                    IxrerexActivityAttacher(activity).attach(scanPart)
                }
            }

            IxrerexScanStep.RETRY -> {
                // unexpected error which is retryable
                continueButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                callback?.updateLoadingState(
                    LoadingView.State(
                        viewState = LoadingView.ViewState.ERROR,
                        text = getString(R.string.ixrerex_di_unexpected_error_title),
                        subText = getString(R.string.ixrerex_di_unexpected_error_description),
                        button = R.string.ixrerex_di_use_another_id,
                        buttonClickListener = userCancellationClickListener
                    )
                )
            }

            IxrerexScanStep.PROCESSING -> {
                // Same as RETRY: the continue button is hidden from accessibility while progress
                // is shown.
                continueButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                callback?.updateLoadingState(
                    LoadingView.State(
                        viewState = LoadingView.ViewState.PROGRESS,
                        text = getString(R.string.ixrerex_loaders_this_will_take_a_moment),
                        messages = ProgressiveMessageView.getDefaultMessages(requireActivity())
                    )
                )
            }

            else -> {}
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onContinueClick(view: View?) {
        // Loading is shown before start, so the button is already replaced if start fails.
        showLoading(continueButton)
        try {
            // Any Throwable thrown by start, errors included, is reported to the view model
            // instead of crashing; with no scan part, nothing starts.
            ixrerexViewModel.scanPart()?.start()
        } catch (t: Throwable) {
            ixrerexViewModel.reportError("N00001")
        }
    }

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(
            R.layout.ixrerex_fragment_trust_check_help,
            container,
            false
        )

        continueButton = view.findViewById(R.id.btn_continue)
        continueButton.setOnClickListener(TrustCheckHelpClickListener(this, 0))

        // Any other document type leaves the layout exactly as inflated, with no logo, texts or
        // steps.
        val selectedDocument = ixrerexViewModel.savedState.get<IxrerexDocument>("currentDocument")
        val selection = selectedDocument as? IxrerexDigitalDocument

        selection?.let {

            val selectionSkipped =
                ixrerexViewModel.savedState.get<Boolean>("currentSelectionSkipped")
            // A skipped selection guarantees a one-entry cache, by shrinking the existing one or
            // creating it; false or null leaves the cache unchanged.
            if (selectionSkipped == true) {
                ixrerexViewModel.bitmapCache?.resize(1) ?: run {
                    ixrerexViewModel.bitmapCache = BitmapCache(1)
                }
            }

            // load the provider logo
            val logoUrl = it.logoUrl
            val cache = ixrerexViewModel.bitmapCache
            // The logo loads only when both the URL and a cache exist, so a missing cache leaves
            // the placeholder.
            if (logoUrl != null && cache != null) {
                view.findViewById<ShapeableImageView>(R.id.trust_check_logo)
                    ?.loadImage(logoUrl, viewLifecycleOwner, cache, 0)
            }

            val descriptionTitle =
                view.findViewById<AppCompatTextView>(R.id.trust_check_title)
            descriptionTitle?.let {
                descriptionTitle.text =
                    getString(R.string.ixrerex_di_continue_with_provider, selection.title)
                descriptionTitle.setAccessibilityHeading()
            }

            val subTitle =
                view.findViewById<AppCompatTextView>(R.id.trust_check_description)
            subTitle?.let {
                subTitle.text = getString(
                    R.string.ixrerex_di_external_sub_header,
                    selection.title
                )
            }

            val group = view.findViewById<LinearLayoutCompat>(R.id.steps_container)
            // Builds three instruction rows; only the first one includes the provider title.
            listOf(
                getString(R.string.ixrerex_di_external_instructions_one, selection.title),
                getString(R.string.ixrerex_di_external_instructions_two),
                getString(R.string.ixrerex_di_external_instructions_three),
            ).forEach { item ->
                val child = inflater.inflate(
                    R.layout.ixrerex_fragment_start_item,
                    group,
                    false
                )
                child.findViewById<AppCompatTextView>(R.id.item_name).text = item
                group.addView(child)
            }
        }

        return view
    }

    override fun onDestroyView() {
        // Removed before super so the observer stops before the view is torn down; continueButton
        // is never reassigned.
        ixrerexViewModel.scanStep.removeObserver(scanStepObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so updates stop with the view, even across back stack
        // transitions.
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, scanStepObserver)
    }


    /**
     * Static entry points take the fragment explicitly and forward to its private click handlers.
     */
    companion object {
        @JvmStatic
        fun onPrimaryButtonClick(fragment: TrustCheckHelpFragment, view: View?) = fragment.onContinueClick(view)

        @JvmStatic
        fun onSecondaryButtonClick(fragment: TrustCheckHelpFragment, view: View) = fragment.onUserCancellationClick(view)
    }
}
