package com.ixrerex.defaultui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import callbacks.CompletionCallback
import com.ixrerex.defaultui.R
import java.util.Locale

/** The countries (ISO alpha-3) of the document selection by name; a tapped row gives its country to [onCountrySelected]. */
internal class CountrySelectionAdapter(
    private val countries: List<String>,
    private val onCountrySelected: (String) -> Unit
) : RecyclerView.Adapter<CountrySelectionAdapter.CountryViewHolder>() {

    override fun getItemCount(): Int = countries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ixrerex_fragment_supported_documents_item_country, parent, false)
        return CountryViewHolder(view, object : CompletionCallback {
            override fun invoke(position: Any?): Any? = a(this@CountrySelectionAdapter, position as Int)
        })
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.divider.isVisible = position != 0
        holder.tvCountry.text = nameOf(countries[position])
    }

    /** A country row; a tap passes its position to [onClick]. */
    class CountryViewHolder(itemView: View, onClick: CompletionCallback) : RecyclerView.ViewHolder(itemView) {
        val divider: View = itemView.findViewById(R.id.divider)
        val tvCountry: AppCompatTextView = itemView.findViewById(R.id.tv_country)

        init {
            itemView.findViewById<View>(R.id.holder_bg).setOnClickListener(MultiArgClickListener(0, onClick, this))
        }

        companion object {
            @JvmStatic
            fun onCountryClick(onClick: CompletionCallback, holder: CountryViewHolder, view: View?) {
                // A row that is no longer bound has no position.
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onClick.invoke(it) }
            }
        }
    }

    companion object {
        /** The row at [position] was tapped: its country is selected. */
        @JvmStatic
        fun a(adapter: CountrySelectionAdapter, position: Int) = adapter.onCountrySelected(adapter.countries[position])

        /** The country's name in the user's language (the code itself when no locale knows it). */
        fun nameOf(isoCode: String): String = Locale.getISOCountries().map { Locale("", it) }
            .firstOrNull { runCatching { it.isO3Country }.getOrNull().equals(isoCode, ignoreCase = true) }?.displayCountry ?: isoCode
    }
}
