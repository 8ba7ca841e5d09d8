/*
 * Shows a flat list of country header rows and document rows and filters it by text. The
 * constructor list is never changed; filteredList is a mutable copy that updateViewWithFiltering
 * clears, refills from the constructor list and then refreshes in full. Each item's viewType picks
 * its row: 1 makes a country holder and any other value a document holder. Binding fills a row
 * only when holder and type agree.
 */
package com.ixrerex.defaultui.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.defaultui.R

internal class SupportedDocumentsAdapter(
    private val countryDocumentList: List<SupportedDocumentsItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy, so clearing it never empties the constructor list.
     */
    private var filteredList = countryDocumentList.toMutableList()

    private fun createCountryViewHolder(parent: ViewGroup): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.ixrerex_fragment_supported_documents_item_country,
                parent,
                false
            )
        return CountryViewHolder(view)
    }

    private fun createDocumentViewHolder(parent: ViewGroup): DocumentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.ixrerex_fragment_supported_documents_item_document,
                parent,
                false
            )
        return DocumentViewHolder(view)
    }

    /**
     * Text that is blank after trimming returns the whole list. Otherwise an item stays if the
     * trimmed text occurs in its country's name or ISO code, ignoring case; " fr " keeps both
     * "France" and code "FR". Header and document rows are each tested on their own country.
     */
    @VisibleForTesting
    internal fun filterCountries(
        filterText: String,
        countryList: List<SupportedDocumentsItem>,
    ): List<SupportedDocumentsItem> =
        if (filterText.trim().isEmpty()) {
            countryList
        } else {
            countryList.filter {
                it.country.name.contains(filterText.trim(), ignoreCase = true) ||
                    it.country.isoCode.contains(filterText.trim(), ignoreCase = true)
            }
        }


    override fun getItemCount(): Int = filteredList.size

    override fun getItemViewType(position: Int): Int {
        return filteredList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = filteredList[position]
        // A holder whose type does not match the item's viewType is left unbound.
        when {
            // view type 1: country header
            holder is CountryViewHolder && item.viewType == 1 -> {
                // The first row gets no divider, so after filtering the top header has none.
                holder.divider.isVisible = position != 0
                holder.tvCountry.text = item.country.name
            }

            // view type 2: document entry
            holder is DocumentViewHolder && item.viewType == 2 -> {
                holder.tvDocument.text = item.document
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 gets a document holder.
        return if (viewType == 1) {
            createCountryViewHolder(parent)
        } else {
            createDocumentViewHolder(parent)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateViewWithFiltering(filterText: String) {
        filteredList.clear()
        filteredList.addAll(
            filterCountries(
                filterText = filterText,
                countryList = countryDocumentList
            )
        )
        // The filtered contents can change anywhere in the list, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val divider: View = itemView.findViewById<View>(R.id.divider)
        val tvCountry: AppCompatTextView = itemView.findViewById(R.id.tv_country)
        val background: View = itemView.findViewById(R.id.holder_bg)
    }

    class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDocument: AppCompatTextView = itemView.findViewById(R.id.tv_document)
        val background: View = itemView.findViewById(R.id.holder_bg)
    }
}
