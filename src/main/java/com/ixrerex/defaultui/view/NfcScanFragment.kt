/*
 * Drives the NFC chip-reading screen. createLayout wires up the title, the progress text and the
 * retry and cancel buttons. onViewCreated subscribes to the activity-scoped view model's scan
 * steps and scan updates, then starts the current scan part. Step events attach the activity to
 * the part, hide retry when a read starts, and show a country-specific error with retry when a
 * read must be repeated. Update events write the percentage and switch to a loading view when
 * extraction finishes. The companion functions use the fragment's lateinit views, so they rely on
 * createLayout having run first.
 */
package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import ixrerex.scanui.IxrerexViewModel

private val TAG = "NfcScanFragment"

/**
 * Country codes that get the US wording of the NFC error; any other code, including null, gets the
 * other wording.
 */
internal val USA_COUNTRY_CODES = listOf("USA", "CAN")

/**
 * Keeps the enabled state in step with visibility, so a hidden button is also disabled.
 */
internal fun MaterialButton.setVisible(visible: Boolean) {
    if (visible) {
        visibility = View.VISIBLE
        isEnabled = true
    } else {
        visibility = View.GONE
        isEnabled = false
    }
}

/**
 * NFC chip reading screen: starts the NFC scan part, shows its read progress; after a failed read
 * the retry button reads again, cancel gives up as the back button does.
 */
class NfcScanFragment : BaseFragment() {

    private val ixrerexViewModel by activityViewModels<IxrerexViewModel>()

    private lateinit var retryButton: MaterialButton
    private lateinit var titleView: AppCompatTextView
    private lateinit var progressView: AppCompatTextView

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.ixrerex_fragment_nfc_scan, container, false)
        titleView = view.findViewById(R.id.tv_nfc_title)
        progressView = view.findViewById(R.id.tv_nfc_progress)
        retryButton = view.findViewById(R.id.btn_nfc_retry)
        retryButton.setVisible(false)
        // Index 0 is the retry listener and index 1 the cancel listener, both built with this
        // fragment.
        retryButton.setOnClickListener(NfcScanClickListener(this, 0))
        view.findViewById<View>(R.id.btn_nfc_cancel).setOnClickListener(NfcScanClickListener(this, 1))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // even if the fragment itself remains.
        @Suppress("UNCHECKED_CAST")
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner, NfcScanObserver(this, 1) as androidx.lifecycle.Observer<IxrerexScanStep?>)
        @Suppress("UNCHECKED_CAST")
        ixrerexViewModel.scanUpdates.observe(viewLifecycleOwner, NfcScanObserver(this, 0) as androidx.lifecycle.Observer<Pair<IxrerexScanUpdate, Any?>>)
        // Started after both observers are registered, so step and update events from this start
        // reach the screen. Does nothing when there is no current part.
        ixrerexViewModel.scanPart()?.start()
    }

    companion object {
        /** Retry: the part reads the chip again. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: NfcScanFragment, view: View) {
            // Hidden before the new read starts, so the button cannot be pressed again while
            // reading.
            fragment.retryButton.setVisible(false)
            fragment.ixrerexViewModel.scanPart()?.start()
        }

        @JvmStatic
        fun onSecondaryButtonClick(fragment: NfcScanFragment, view: View) {
            // Goes through the dispatcher, so cancel behaves like the system back button,
            // including any registered back callbacks.
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }

        @JvmStatic
        fun onScanStepChanged(fragment: NfcScanFragment, scanStep: IxrerexScanStep?) {
            // A null step is logged as null and falls through to the else branch.
            Log.i(TAG, "Event " + scanStep?.name + " received")
            when (scanStep) {
                IxrerexScanStep.ATTACH_ACTIVITY -> {
                    val activity = fragment.activity
                    val scanPart = fragment.ixrerexViewModel.scanPart()
                    // Attaches only when both the activity and a scan part exist; otherwise the
                    // step is ignored.
                    if (activity != null && scanPart != null) IxrerexActivityAttacher(activity).attach(scanPart)
                }
                IxrerexScanStep.STARTED -> fragment.retryButton.setVisible(false)
                IxrerexScanStep.RETRY -> {
                    // For example, CAN gives the US description, while FRA gives the other one.
                    val us = fragment.ixrerexViewModel.selectedCountryCode() in USA_COUNTRY_CODES
                    fragment.titleView.setText(if (us) R.string.ixrerex_nfc_error_description_us else R.string.ixrerex_nfc_error_description_other)
                    fragment.retryButton.setVisible(true)
                }
                else -> {}
            }
        }

        /** Read progress in percent; the finished read hands over to the upload's loading view. */
        @JvmStatic
        fun onScanUpdate(fragment: NfcScanFragment, update: Pair<*, *>) {
            when (update.first) {
                IxrerexScanUpdate.NFC_EXTRACTION_STARTED -> fragment.progressView.text = "0%"
                // The second value is shown as it is, so an update of 42 displays 42%.
                IxrerexScanUpdate.NFC_EXTRACTION_PROGRESS -> fragment.progressView.text = "${update.second}%"
                IxrerexScanUpdate.NFC_EXTRACTION_FINISHED -> fragment.showLoading(fragment.retryButton)
                else -> {}
            }
        }
    }
}
