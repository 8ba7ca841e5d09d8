package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.views.IxrerexDigitalIdentityView
import ixrerex.scanui.IxrerexViewModel

/**
 * Screen of a digital identity shown as a web page (the part's DIGITAL_IDENTITY_VIEW step): the part's page; after
 * a failed verification the retry button loads the page again, the other button gives up as the back button does.
 */
class DigitalIdentityFragment : BaseFragment() {

    private val ixrerexViewModel by activityViewModels<IxrerexViewModel>()

    private var digitalIdentityView: IxrerexDigitalIdentityView? = null
    private lateinit var retryButton: MaterialButton

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.ixrerex_fragment_digital_identity, container, false)
        digitalIdentityView = view.findViewById(R.id.digital_identity_view)
        retryButton = view.findViewById(R.id.btn_di_retry)
        retryButton.setVisible(false)
        retryButton.setOnClickListener(DigitalIdentityClickListener(this, 0))
        view.findViewById<View>(R.id.btn_di_cancel).setOnClickListener(DigitalIdentityClickListener(this, 1))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ixrerexViewModel.scanStep.observe(viewLifecycleOwner) { step ->
            when (step) {
                IxrerexScanStep.DIGITAL_IDENTITY_VIEW -> ixrerexViewModel.scanPart()?.let { digitalIdentityView?.attach(it) }
                IxrerexScanStep.RETRY -> retryButton.setVisible(true)
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        digitalIdentityView?.detach()
        digitalIdentityView = null
        super.onDestroyView()
    }

    companion object {
        /** Retry: the part asks for its page again. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: DigitalIdentityFragment, view: View?) {
            fragment.retryButton.setVisible(false)
            fragment.ixrerexViewModel.scanPart()?.start()
        }

        @JvmStatic
        fun onSecondaryButtonClick(fragment: DigitalIdentityFragment, view: View?) {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
