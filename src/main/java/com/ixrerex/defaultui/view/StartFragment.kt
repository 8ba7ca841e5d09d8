/*
 * Builds the start screen of a scan journey: instruction steps for the credentials in the view
 * model, consent rows with switches for active items, a terms-of-use text and a start button.
 * createLayout fills the steps, consent rows and terms text, then hooks a layout listener that
 * sizes a spacer once per resume. Consent decisions live in the view model's controller. Each
 * switch change and each resume sets the start button from whether any active consent is still
 * unconsented. Failures in consent calls are reported to the view model with an error code instead
 * of being thrown.
 */
package com.ixrerex.defaultui.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Space
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.consent.IxrerexConsentItem
import com.ixrerex.sdk.credentials.IxrerexCredentialCategory
import com.ixrerex.sdk.enums.IxrerexConsentType
import com.ixrerex.sdk.termsofuse.IxrerexTermsOfUse
import ixrerex.scanui.AccessibilityUtils
import ixrerex.scanui.IxrerexViewModel
import util.ThemeColors

internal class StartFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the controller, credentials and saved state read here are
     * the activity's.
     */
    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    /**
     * Held only between createLayout and onDestroyView, which clears them so the fragment keeps no
     * reference to a destroyed view.
     */
    private var btnStart: MaterialButton? = null
    private var tvTitle: AppCompatTextView? = null
    /**
     * Lets the spacer listener size the spacer only on the first layout after creation or resume;
     * onPause clears it.
     */
    private var spacerResized: Boolean = false

    /**
     * Read again from the controller on every access; a null controller gives an empty list.
     */
    private val unconsentedItems: List<IxrerexConsentItem>
        get() = ixrerexViewModel.controller?.unconsentedItems.orEmpty()

    /**
     * True when no unconsented item is ACTIVE; unconsented PASSIVE items do not block, because
     * onStartClick consents them. Example: only one PASSIVE item left unconsented gives true.
     */
    private val activeConsentDone: Boolean
        get() = unconsentedItems.isEmpty() || unconsentedItems.none { it.type == IxrerexConsentType.ACTIVE }


    /**
     * Maps each credential's category string to the enum constant with the same name, dropping
     * credentials that match none; repeated categories stay and their repeated strings are removed
     * by distinct in initCredentialSteps.
     */
    private val categoriesToDisplay: List<IxrerexCredentialCategory>
        get() = ixrerexViewModel.credentials.mapNotNull { c -> IxrerexCredentialCategory.values().find { it.name == c.category } }


    /**
     * ID and DOCUMENT both include instruction 01, which initCredentialSteps shows only once.
     */
    private fun getDescriptionForCategory(type: IxrerexCredentialCategory, context: Context): List<String> =
        when (type) {
            IxrerexCredentialCategory.ID -> listOf(
                context.getString(R.string.ixrerex_start_instructions_04),
                context.getString(R.string.ixrerex_start_instructions_01),
                context.getString(R.string.ixrerex_start_instructions_07),
            )

            IxrerexCredentialCategory.DOCUMENT -> listOf(
                context.getString(R.string.ixrerex_start_instructions_03),
                context.getString(R.string.ixrerex_start_instructions_01),
            )

            IxrerexCredentialCategory.FACE -> listOf(
                context.getString(R.string.ixrerex_start_instructions_02)
            )
        }

    /**
     * Reads the items from saved state under "consentItems"; a null or empty list returns before
     * the container is made visible or the button is touched.
     */
    private fun initConsentItems(view: View, inflater: LayoutInflater) {
        val consentItems = ixrerexViewModel.savedState.get<List<IxrerexConsentItem>>("consentItems")
            .takeIf { list -> list?.isNotEmpty() == true } ?: return
        val linkColor = ThemeColors.resolveColor(android.R.attr.colorPrimary, view)
        val consentItemContainer =
            view.findViewById<LinearLayoutCompat>(R.id.consent_item_container).apply {
                isVisible = true
            }
        // Starts enabled; any ACTIVE item below disables it until a switch change or onResume
        // recomputes it.
        btnStart?.isEnabled = true
        val isSingleElement = consentItems.size == 1
        // A list of only passive items uses the caption style, and a single such item is centred.
        val allConsentsPassive = consentItems.all { it.type == IxrerexConsentType.PASSIVE }
        consentItems.forEach { consentItem ->
            val consentItemView = inflater.inflate(
                R.layout.ixrerex_fragment_consent_item,
                consentItemContainer,
                false
            )
            val textView = consentItemView.findViewById<AppCompatTextView>(R.id.tv_consent_item)
            textView.text = consentItem.spannedTextWithLinkColor(linkColor)
            textView.setTextAppearance(
                view.context,
                if (allConsentsPassive) {
                    R.style.Ixrerex_TextAppearance_Caption
                } else {
                    R.style.Ixrerex_TextAppearance_Body1
                }
            )
            textView.gravity = if (allConsentsPassive && isSingleElement) {
                Gravity.CENTER_HORIZONTAL
            } else {
                GravityCompat.START or Gravity.TOP
            }
            // Without this, links in the spanned text do not react to taps.
            textView.movementMethod = LinkMovementMethod.getInstance()
            consentItemView.findViewById<SwitchMaterial>(R.id.btn_consent_switch).apply {
                if (consentItem.type == IxrerexConsentType.ACTIVE) {
                    btnStart?.isEnabled = false
                    // Sets the initial state before the listener is attached, so this assignment
                    // does not call setUserConsent.
                    runCatching {
                        isChecked = !unconsentedItems.contains(consentItem)
                    }.onFailure {
                        ixrerexViewModel.reportError("N00003")
                    }
                    setOnCheckedChangeListener { _, isChecked: Boolean ->
                        setUserConsent(
                            consentItem = consentItem,
                            decision = isChecked
                        )
                    }
                    contentDescription = consentItem.text
                } else {
                    // Passive items get no switch; onStartClick consents them.
                    isVisible = false
                }
            }
            consentItemContainer.addView(consentItemView)
        }
    }

    /**
     * Adds one row per distinct instruction string, in category order. Example: ID then DOCUMENT
     * gives 04, 01, 07, 03, with the second 01 dropped.
     */
    private fun initCredentialSteps(view: View, inflater: LayoutInflater) {
        if (ixrerexViewModel.credentials.isEmpty()) return

        val stepsContainer = view.findViewById<LinearLayoutCompat>(R.id.steps_container)
        categoriesToDisplay.flatMap {
            getDescriptionForCategory(it, view.context)
        }.distinct().forEach {
            val itemView = inflater.inflate(
                R.layout.ixrerex_fragment_start_item,
                stepsContainer,
                false
            )
            itemView.findViewById<AppCompatTextView>(R.id.item_name).text = it
            stepsContainer.addView(itemView)
        }
    }

    private fun initTermsOfUse(view: View) {
        val tvTermsOfUse: AppCompatTextView = view.findViewById(R.id.termsOfUse)
        val termsOfUse = ixrerexViewModel.savedState.get<IxrerexTermsOfUse>("termsOfUse")
        if (termsOfUse != null) {
            tvTermsOfUse.text = termsOfUse.text
            tvTermsOfUse.isVisible = true
        } else {
            tvTermsOfUse.isVisible = false
        }
        // Reads the terms again at click time; a null terms object or URL makes the click do
        // nothing, otherwise the URL opens through ACTION_VIEW.
        tvTermsOfUse.setOnClickListener {
            ixrerexViewModel.savedState.get<IxrerexTermsOfUse>("termsOfUse")?.url?.let {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(it)
                startActivity(intent)
            }
        }
    }

    /**
     * Records the decision with the controller, then recomputes the start button; with a null
     * controller nothing is recorded but the button is still updated. Any exception goes to
     * reportError instead of propagating.
     */
    private fun setUserConsent(consentItem: IxrerexConsentItem, decision: Boolean) {
        runCatching {
            ixrerexViewModel.controller?.userConsented(consentItem, decision)
            btnStart?.isEnabled = activeConsentDone
        }.onFailure {
            ixrerexViewModel.reportError("N00003")
        }
    }

    /** The start button: passive consents are given by starting; the journey starts once every item is consented. */
    private fun onStartClick() {
        // passive consents are given implicitly by starting
        ixrerexViewModel.savedState.get<List<IxrerexConsentItem>>("consentItems")
            ?.filter { it.type == IxrerexConsentType.PASSIVE }
            ?.forEach { setUserConsent(it, true) }
        runCatching {
            // Starts only when no item, passive or active, is left unconsented; otherwise the
            // click ends here.
            if (unconsentedItems.isEmpty()) {
                callback?.startUserJourney()
            }
        }.onFailure {
            ixrerexViewModel.reportError("N00003")
        }
    }

    /**
     * btnStart must be assigned before initConsentItems, which sets its enabled state.
     */
    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.ixrerex_fragment_start, container, false).also { view ->
            btnStart = view.findViewById<MaterialButton>(R.id.btn_start)?.apply {
                setOnClickListener(MultiArgClickListener(4, this@StartFragment, this))
            }
            tvTitle = view.findViewById<AppCompatTextView>(R.id.tv_title)?.apply {
                AccessibilityUtils.setAccessibilityHeading(this)
            }
            initCredentialSteps(view, inflater)
            initConsentItems(view, inflater)
            initTermsOfUse(view)
            view.addOnLayoutChangeListener(resizeSpacerListener)
        }

    override fun onDestroyView() {
        btnStart = null
        tvTitle = null
        super.onDestroyView()
    }

    /**
     * Lets the spacer be sized again on the next layout after the fragment returns.
     */
    override fun onPause() {
        spacerResized = false
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves accessibility focus to the title once the view exists.
        tvTitle?.let {
            AccessibilityUtils.sendFocusEvent(it)
        }
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            // Consents may have changed while the fragment was paused.
            btnStart?.isEnabled = activeConsentDone
        }.onFailure {
            ixrerexViewModel.reportError("N00003")
        }
    }

    /**
     * When visible LinearLayoutCompat is smaller than the full height of ScrollView container height and the consent section is shown,
     * Make a hole between the scrollable content and consent is shown and make sure consent is shown at the bottom.
     */
    private val resizeSpacerListener =
        View.OnLayoutChangeListener { layoutContainerView, _, _, _, _, _, _, _, _ ->
            Log.d("StartFragment", "Layout changed")
            if (!spacerResized) {
                val scrollView =
                    layoutContainerView.findViewById<ScrollView>(R.id.sv_list_container)

                // Example: scroll view 1000 px tall with 700 px of content gives a 300 px spacer;
                // 1200 px of content gives -200, which becomes 0.
                val scrollChildHeight = scrollView.getChildAt(0)?.height ?: 0
                val spaceHeight: Int =
                    (scrollView.height - scrollChildHeight).takeIf { it >= 0 } ?: 0
                // Set before updateLayoutParams, whose new params request another layout; that
                // pass then sees the flag and does not resize again.
                spacerResized = true
                scrollView.findViewById<Space>(R.id.spacer).apply {
                    updateLayoutParams<ViewGroup.LayoutParams> { height = spaceHeight }
                }
            }
        }

    companion object {
        @JvmStatic
        fun onStartButtonClick(fragment: StartFragment, button: MaterialButton, view: View?) = fragment.onStartClick()
    }
}
