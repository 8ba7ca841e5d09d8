package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import ixrerex.scanui.IxrerexViewModel
import ixrerex.scanui.setAccessibilityHeading

private const val TAG = "EidasHelpFragment"

/**
 * Help screen for an eIDAS provider; the continue button starts the current scan part, which opens the provider's
 * page. A failed verification (RETRY) shows its reason in the host's overlay, whose button tries the part again.
 */
internal class EidasHelpFragment : BaseFragment() {

    private val ixrerexViewModel by activityViewModels<IxrerexViewModel>()

    private lateinit var continueButton: MaterialButton

    private val scanStepObserver = Observer<IxrerexScanStep?> { scanStep ->
        Log.i(TAG, "Event " + scanStep?.name + " received")
        if (scanStep == IxrerexScanStep.RETRY) {
            continueButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            callback?.updateLoadingState(
                LoadingView.State(
                    viewState = LoadingView.ViewState.ERROR,
                    text = getString(R.string.ixrerex_di_unexpected_error_title),
                    subText = ixrerexViewModel.savedState.get<IxrerexRetryReason>("currentRetryData")?.message,
                    button = R.string.ixrerex_nfc_retry,
                    buttonClickListener = EidasHelpClickListener(this, 2)
                )
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onContinueClick(view: View?) {
        // Loading is shown before start, so it stays up even if start fails.
        showLoading(continueButton)
        try {
            ixrerexViewModel.scanPart()?.start()
        } catch (t: Throwable) {
            ixrerexViewModel.reportError("N00001")
        }
    }

    private fun onUserCancellationClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** The part asks for the provider's page again, with the reason of its RETRY. */
    private fun onRetryClick(view: View) {
        showLoading(continueButton)
        ixrerexViewModel.savedState.get<IxrerexRetryReason>("currentRetryData")?.let { ixrerexViewModel.scanPart()?.scanPart?.retry(it) }
    }

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.ixrerex_fragment_eidas_help, container, false)
        continueButton = view.findViewById(R.id.btn_continue)
        continueButton.setOnClickListener(EidasHelpClickListener(this, 0))
        view.findViewById<View>(R.id.btn_use_another_id).setOnClickListener(EidasHelpClickListener(this, 1))

        (ixrerexViewModel.savedState.get<IxrerexDocument>("currentDocument") as? IxrerexDigitalDocument)?.let {
            view.findViewById<AppCompatTextView>(R.id.eidas_title).apply {
                text = getString(R.string.ixrerex_di_continue_with_provider, it.title)
                setAccessibilityHeading()
            }
        }
        return view
    }

    override fun onDestroyView() {
        ixrerexViewModel.scanStep.removeObserver(scanStepObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, scanStepObserver)
    }

    companion object {
        @JvmStatic
        fun onPrimaryButtonClick(fragment: EidasHelpFragment, view: View?) = fragment.onContinueClick(view)

        @JvmStatic
        fun onSecondaryButtonClick(fragment: EidasHelpFragment, view: View) = fragment.onUserCancellationClick(view)

        @JvmStatic
        fun onTertiaryButtonClick(fragment: EidasHelpFragment, view: View) = fragment.onRetryClick(view)
    }
}
