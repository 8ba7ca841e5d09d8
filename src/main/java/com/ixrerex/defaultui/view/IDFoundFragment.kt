/*
 * Shows the result screen after an ID document is recognised and lets the user continue, switch to
 * manual scanning or open the terms of use. createLayout inflates the layout and fills in the
 * document icon and title, the branding visibility, the legal statement and the optional terms
 * link. It reads all of these from the credential and saved state of the activity-scoped view
 * model. The three clickable views get IDFoundClickListener with 0, 1 and 2, and the companion's
 * static functions forward to the private click handlers. Those handlers record consent on the
 * credential and tell the view model which step comes next.
 */
package com.ixrerex.defaultui.view

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.termsofuse.IxrerexTermsOfUse
import ixrerex.scanui.AccessibilityUtils
import ixrerex.scanui.IxrerexViewModel

class IDFoundFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so this fragment reads the same credential and savedStateHandle
     * as the activity's other screens.
     */
    internal val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    @DrawableRes
    private fun getIconForDocumentType(documentType: IxrerexDocumentType): Int {
        // Used as an expression with no else branch, so a new IxrerexDocumentType value will not
        // compile until it gets an icon here.
        return when (documentType) {
            IxrerexDocumentType.PASSPORT -> R.drawable.ixrerex_ic_passport
            IxrerexDocumentType.DRIVING_LICENSE -> R.drawable.ixrerex_ic_driver_license
            IxrerexDocumentType.ID_CARD -> R.drawable.ixrerex_ic_id_card
            IxrerexDocumentType.VISA -> R.drawable.ixrerex_ic_visa
        }
    }

    private fun initTermsOfUse(view: View) {
        val textView = view.findViewById<AppCompatTextView>(R.id.termsOfUse)
        // Inside with, this is the nullable terms object, so a missing "termsOfUse" entry hides
        // the link entirely with GONE.
        with(ixrerexViewModel.savedStateHandle.get<IxrerexTermsOfUse>("termsOfUse")) {
            if (this != null) {
                textView.text = text
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
        }
        // The listener is attached even when the link is hidden, but a GONE view cannot be tapped.
        textView.setOnClickListener(IDFoundClickListener(this, 2))
    }

    private fun onTermsOfUseClick() {
        // Does nothing when there are no terms or the terms carry no url; otherwise it hands the
        // url to any app that handles ACTION_VIEW.
        ixrerexViewModel.savedStateHandle.get<IxrerexTermsOfUse>("termsOfUse")?.url?.let {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(it)
            startActivity(intent)
        }
    }

    private fun setUpButtonListeners(view: View) {
        view.findViewById<MaterialButton>(R.id.btn_continue).setOnClickListener(IDFoundClickListener(this, 0))
        view.findViewById<MaterialButton>(R.id.btn_scan_id_manually).setOnClickListener(IDFoundClickListener(this, 1))
    }

    /**
     * The elvis applies to what also returns, which is the statement itself. If a statement
     * exists, consent true is recorded and consentAndProceed runs. If the credential is not an
     * IxrerexIDCredential or has no lookup result or statement, nextPart(skipped = true) runs
     * instead.
     */
    private fun onContinueClick() {
        (ixrerexViewModel.credential as? IxrerexIDCredential)
            ?.lookupResult?.legalStatement
            ?.also {
                (ixrerexViewModel.credential as? IxrerexIDCredential)
                    ?.userConsented(legalStatement = it, consent = true)
                ixrerexViewModel.consentAndProceed()
            } ?: ixrerexViewModel.nextPart(skipped = true)
    }

    private fun onScanManuallyClick() {
        (ixrerexViewModel.credential as? IxrerexIDCredential)
            ?.lookupResult?.legalStatement
            ?.also {
                (ixrerexViewModel.credential as? IxrerexIDCredential)
                    ?.userConsented(legalStatement = it, consent = false)
            }
        // Runs in every case; the consent=false record is added only when a legal statement
        // exists.
        ixrerexViewModel.nextPart(skipped = true)
    }

    private fun setupBranding(view: View) {
        (ixrerexViewModel.credential as? IxrerexIDCredential)?.apply {
            // Only applied to IxrerexIDCredential; for other credentials the layout's default
            // visibility stays.
            view.findViewById<View>(R.id.branding_container).isVisible = brandingEnabled
        }
    }

    private fun setupDocumentType(view: View) {
        (ixrerexViewModel.credential as? IxrerexIDCredential)?.lookupResult?.documentType?.apply {
            val icon = view.findViewById<AppCompatImageView>(R.id.id_logo)
            @DrawableRes val iconRes = getIconForDocumentType(this)
            icon.setImageResource(iconRes)
            val title = view.findViewById<AppCompatTextView>(R.id.id_title)
            // The same localised name is reused as the icon's content description, so screen
            // readers announce the document type.
            val localizedName = getLocalizedName(requireContext())
            title.text = localizedName
            icon.contentDescription = localizedName
        }
    }

    private fun setupLegalStatement(view: View) {
        (ixrerexViewModel.credential as? IxrerexIDCredential)?.lookupResult?.legalStatement?.text?.let {
            // The safe call tolerates a layout variant without this text view.
            view.findViewById<AppCompatTextView>(R.id.legal_statement_text)?.text = it
        }
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view. All setup runs
     * on the fresh root before it is returned.
     */
    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? {
        val rootView = inflater.inflate(R.layout.ixrerex_fragment_id_found, container, false)
        rootView.findViewById<AppCompatTextView>(R.id.title)
            ?.let { AccessibilityUtils.setAccessibilityHeading(it) }
        setupDocumentType(rootView)
        setupBranding(rootView)
        setupLegalStatement(rootView)
        setUpButtonListeners(rootView)
        initTermsOfUse(rootView)
        return rootView
    }

    /**
     * The view argument of these entry points is unused; only the fragment is needed to reach its
     * private handlers.
     */
    companion object {
        @JvmStatic
        fun onPrimaryButtonClick(fragment: IDFoundFragment, view: View?) = fragment.onContinueClick()

        @JvmStatic
        fun onSecondaryButtonClick(fragment: IDFoundFragment, view: View?) = fragment.onScanManuallyClick()

        @JvmStatic
        fun onTertiaryButtonClick(fragment: IDFoundFragment, view: View?) = fragment.onTermsOfUseClick()
    }
}
