package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixrerex.commons.log.Log
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.document.DocumentWrapper
import com.ixrerex.core.models.CountryDocumentModel
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.bottomsheet.digitaldoc.DigitalDocumentSelectionBottomSheet
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.document.IxrerexPhysicalDocument
import ixrerex.core.CountrySelectionHandler
import ixrerex.core.DocumentSelectionHandler
import ixrerex.core.IdCredentialDataModel
import ixrerex.scanui.AccessibilityUtils
import ixrerex.scanui.BitmapCache
import ixrerex.scanui.IxrerexViewModel
import java.util.Locale

/**
 * Private top-level constants are visible only within this file.
 */
private const val TAG = "DocumentSelectionFragment"

private const val MAX_INLINE_DIGITAL_DOCUMENTS = 3

/**
 * The document choice of an ID credential: the countries of the session's settings and the documents of the chosen
 * one. The chosen document goes through the credential's selection handler, then its scan part starts.
 */
internal class DocumentSelectionFragment : BaseFragment() {

    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    private val credential: IxrerexIDCredential
        get() = ixrerexViewModel.credential as IxrerexIDCredential

    /** The documents each country offers, as the settings give them. */
    private val countries: Map<String, DocumentWrapper>
        get() = ixrerexViewModel.controller.dataManager[CountryDocumentModel::class.java].countryData.countries

    /** The credential's selection handler, made on the settings' countries when it has none yet. */
    private val selectionHandler: DocumentSelectionHandler
        get() = credential.scanPartConfigurator as? DocumentSelectionHandler ?: run {
            val countrySelection = CountrySelectionHandler(
                countries.mapValues { it.value.physicalDocuments },
                countries.values.flatMap { it.digitalDocuments }.distinctBy { it.idType })
            DocumentSelectionHandler(ixrerexViewModel.controller, countrySelection, credential.data as IdCredentialDataModel).also {
                credential.countrySelection = countrySelection
                credential.scanPartConfigurator = it
            }
        }

    private var country: String? = null
    private var btnCountry: MaterialButton? = null
    private var documentsContainer: View? = null
    private var countryListContainer: View? = null
    private var listShown = false

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View? =
        inflater.inflate(R.layout.ixrerex_fragment_document_selection, container, false).also { view ->
            view.findViewById<AppCompatTextView>(R.id.tv_title)?.let { AccessibilityUtils.setAccessibilityHeading(it) }
            documentsContainer = view.findViewById(R.id.documents_container)
            countryListContainer = view.findViewById(R.id.country_list_container)
            btnCountry = view.findViewById<MaterialButton>(R.id.btn_country).apply {
                setOnClickListener(DocumentSelectionClickListener(this@DocumentSelectionFragment, 0))
            }
            view.findViewById<View>(R.id.btn_close_country_list).setOnClickListener(DocumentSelectionClickListener(this, 1))
            view.findViewById<RecyclerView>(R.id.rv_countries).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = CountrySelectionAdapter(countries.keys.sortedBy { CountrySelectionAdapter.nameOf(it) }) { showCountry(view, it) }
            }
            // The user's own country when the settings offer it, else the first by name.
            val initial = country ?: runCatching { Locale.getDefault().isO3Country }.getOrNull()
                ?.let { iso -> countries.keys.firstOrNull { it.equals(iso, ignoreCase = true) } }
                ?: countries.keys.minByOrNull { CountrySelectionAdapter.nameOf(it) }
            initial?.let { showCountry(view, it) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A document picked in the list sheet is selected like an inline one.
        ixrerexViewModel.selectedDocument.observe(viewLifecycleOwner) {
            if (listShown) {
                listShown = false
                select(it)
            }
        }
    }

    /** Shows [isoCode]'s documents: each physical type, and its digital documents inline or, above the maximum, as one list row. */
    private fun showCountry(view: View, isoCode: String) {
        country = isoCode
        btnCountry?.text = CountrySelectionAdapter.nameOf(isoCode)
        showCountryList(false)
        val physicalContainer = view.findViewById<LinearLayoutCompat>(R.id.physical_document_container)
        physicalContainer.removeAllViews()
        (selectionHandler.countrySelection as CountrySelectionHandler).documentsFor(Country(isoCode), true).forEach {
            j(physicalContainer, it).setOnClickListener(MultiArgClickListener(3, this, it))
        }
        val digital = countries[isoCode]?.digitalDocuments.orEmpty().map { type ->
            IxrerexDigitalDocument(type.title, type.idType, type.parts.firstNotNullOfOrNull { it.options.logoUrl })
        }
        val digitalContainer = view.findViewById<LinearLayoutCompat>(R.id.digital_document_container)
        digitalContainer.removeAllViews()
        if (digital.size <= MAX_INLINE_DIGITAL_DOCUMENTS) {
            digital.forEach { addRow(digitalContainer, it.title).setOnClickListener(MultiArgClickListener(1, this, it)) }
        } else {
            addRow(digitalContainer, getString(R.string.ixrerex_document_selection_digital_documents))
                .setOnClickListener(MultiArgClickListener(2, this, digital))
        }
        Log.d(TAG, "$isoCode: ${physicalContainer.childCount} physical, ${digital.size} digital documents")
    }

    private fun showCountryList(show: Boolean) {
        countryListContainer?.isVisible = show
        documentsContainer?.isVisible = !show
    }

    /** The document goes through the selection handler into the credential's selection; a taken selection starts the scan part. */
    private fun select(document: IxrerexDocument) {
        val isoCode = country ?: return
        val handler = selectionHandler
        handler.selectDocument(isoCode, document, false, true)
        if ((handler.countrySelection as CountrySelectionHandler).currentSelectionModel() == null) return
        (document as? IxrerexDigitalDocument)?.let { ixrerexViewModel.savedStateHandle["currentDocument"] = it }
        ixrerexViewModel.startScanPart()
    }

    override fun onDestroyView() {
        btnCountry = null
        documentsContainer = null
        countryListContainer = null
        super.onDestroyView()
    }

    companion object {
        /** The country button opens the country list. */
        @JvmStatic
        fun onPrimaryButtonClick(fragment: DocumentSelectionFragment, view: View?) = fragment.showCountryList(true)

        /** The list's close button goes back to the documents. */
        @JvmStatic
        fun onSecondaryButtonClick(fragment: DocumentSelectionFragment, view: View?) = fragment.showCountryList(false)

        @JvmStatic
        fun onDigitalDocumentClick(fragment: DocumentSelectionFragment, document: IxrerexDigitalDocument, view: View?) =
            fragment.select(document)

        /** The digital documents above the inline maximum are offered in the list sheet. */
        @JvmStatic
        fun onDocumentListClick(fragment: DocumentSelectionFragment, documents: List<IxrerexDigitalDocument>, view: View?) {
            fragment.ixrerexViewModel.savedStateHandle["selectedDigitalDocuments"] = ArrayList(documents)
            // The sheet loads the providers' logos through the view model's cache, one entry a document.
            fragment.ixrerexViewModel.bitmapCache?.resize(documents.size) ?: run { fragment.ixrerexViewModel.bitmapCache = BitmapCache(documents.size) }
            fragment.listShown = true
            DigitalDocumentSelectionBottomSheet().show(fragment.childFragmentManager, TAG)
        }

        @JvmStatic
        fun onPhysicalDocumentClick(fragment: DocumentSelectionFragment, document: IxrerexPhysicalDocument, view: View?) =
            fragment.select(document)

        /** Adds the row of a physical document (its type's name) to [container] and returns it. */
        @JvmStatic
        fun j(container: LinearLayoutCompat, document: IxrerexPhysicalDocument): View =
            addRow(container, document.type.getLocalizedName(container.context))

        private fun addRow(container: LinearLayoutCompat, name: String): View =
            LayoutInflater.from(container.context).inflate(R.layout.ixrerex_fragment_document_selection_item, container, false).also {
                it.findViewById<android.widget.TextView>(R.id.item_name).text = name
                it.findViewById<View>(R.id.item_desc).isVisible = false
                it.findViewById<View>(R.id.item_icon).isVisible = false
                container.addView(it)
            }
    }
}
