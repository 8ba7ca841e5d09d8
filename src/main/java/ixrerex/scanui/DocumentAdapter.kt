/*
 * Shows a list of digital documents in a RecyclerView, one row per entry in options.
 * getItemViewType classes each row by its place in the list, and onCreateViewHolder turns that
 * class into a rounded or plain background. onBindViewHolder fills the title, description and icon
 * from the document type. Taps go from the view holder's adapter position through onItemClick to
 * the onClick callback with the matching document. For trust-check entries with a logo URL, the
 * icon is replaced through loadImage using the shared BitmapCache, when one was given.
 */
package ixrerex.scanui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.commons.utils.dpToPx
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType

internal class DocumentAdapter(
    private val options: List<IxrerexDigitalDocument>,
    private val lifecycleOwner: LifecycleOwner,
    private val cache: BitmapCache?,
    private val onClick: (IxrerexDigitalDocument) -> Unit,
) : RecyclerView.Adapter<DocumentViewHolder>() {

    private fun onItemClick(position: Int) {
        onClick.invoke(options[position])
    }

    override fun getItemCount(): Int = options.size

    /**
     * Example with three items: position 0 gives -1 (top), position 2 gives 1 (bottom) and
     * position 1 gives 0. A single item always gives 2, because that case is checked before the
     * position cases.
     */
    override fun getItemViewType(position: Int): Int = when {
        options.size == 1 -> 2
        position == 0 -> -1
        position == options.size.dec() -> 1
        else -> 0
    }
    
    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val item = options[position]
        val context = holder.itemView.context
        var title = item.title
        var descriptionText = context.getString(R.string.ixrerex_idtype_di)
        var iconResource = R.drawable.ixrerex_ic_di
        val paddingInPixels = 4.dpToPx(context)
        // Reset on every bind because holders are recycled, and an earlier trust-check row may
        // have hidden this view.
        holder.descriptionView.visibility = View.VISIBLE

        // The defaults set above stand unless a type overrides them, so a Mastercard entry keeps
        // the item title, the default description and the default icon.
        when (item.type) {
            IxrerexDigitalDocumentType.EIDAS -> {
                title = context.getString(R.string.ixrerex_european_did_login_header)
                descriptionText = context.getString(R.string.ixrerex_eidas_login_header)
            }
            IxrerexDigitalDocumentType.TRUST_CHECK -> {
                holder.descriptionView.visibility = View.GONE
                descriptionText = ""
            }
            IxrerexDigitalDocumentType.MASTERCARD -> { /* Do nothing */ }
            IxrerexDigitalDocumentType.DIGITAL_DRIVING_LICENSE_PDF -> {
                title = context.getString(R.string.ixrerex_idtype_brazil_cnh)
                iconResource = R.drawable.ixrerex_ic_di_driver_license
            }
        }
        holder.titleView.text = title
        holder.descriptionView.text = descriptionText
        // The icon gets 4 dp of padding on each side, converted to pixels for this context.
        holder.iconView.apply {
            setImageResource(iconResource)
            setPadding(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels)
        }

        // override the logo if available
        if (item.type == IxrerexDigitalDocumentType.TRUST_CHECK) {
            // Both a logo URL and a cache are needed; if either is null, the default icon set
            // above stays.
            item.logoUrl?.let { url ->
                cache?.let { cache ->
                    holder.iconView.loadImage(
                        url = url,
                        lifecycleOwner = lifecycleOwner,
                        bitmapCache = cache,
                        cornerRadius = R.style.Ixrerex_ShapeAppearance_Logo_Secondary,
                    )
                }
            }
        }

        // Set a content description for each view item so screen readers can read them out.
        holder.itemView.contentDescription =
            "${context.getString(R.string.ixrerex_select)} $title $descriptionText ${
                context.getString(
                    R.string.ixrerex_button
                )
            }"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder =
        DocumentViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.ixrerex_fragment_document_selection_item,
                parent,
                false
        )
        .apply {
            // Maps the view type from getItemViewType to a background drawable; 0 and any other
            // value get the plain outlined item.
            val drawable = when (viewType) {
                -1 -> R.drawable.ixrerex_rounded_top_list_item
                1 -> R.drawable.ixrerex_rounded_bottom_list_item
                2 -> R.drawable.ixrerex_rounded_list_item_outlined
                else -> R.drawable.ixrerex_list_item_outlined
            }
            setBackgroundResource(drawable)
        }
        ) {
            // The holder passes its binding adapter position, and onItemClick uses it as the index
            // into options.
            onItemClick(it)
        }
}
