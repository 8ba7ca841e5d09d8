/*
 * Shows one RejectPage per part of rejectHandler, building pages with the createView factory. Each
 * bind asks the handler to render its part into the page's reject view.
 */
package ixrerex.scanui

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.handler.IxrerexRejectHandler

internal class RejectPageAdapter(
    private val createView: (Context) -> RejectPage
) : RecyclerView.Adapter<RejectPageViewHolder>() {

    /**
     * Assigning it does not notify the adapter. With no handler the count is 0.
     */
    var rejectHandler: IxrerexRejectHandler? = null

    override fun getItemCount() = rejectHandler?.parts?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RejectPageViewHolder {
        val context = parent.context

        return RejectPageViewHolder(createView(context))
    }

    override fun onBindViewHolder(holder: RejectPageViewHolder, position: Int) {
        // With no handler or no reject view the page is left unrendered.
        val rejectHandler = rejectHandler ?: return
        val rejectView = holder.rejectPage.rejectView ?: return
        // The position indexes the handler's parts in iteration order, and each element is cast to
        // IxrerexCredentialPart.
        rejectHandler.renderPart(
            rejectHandler.parts.elementAt(position) as IxrerexCredentialPart,
            rejectView
        )
    }

    override fun onViewRecycled(holder: RejectPageViewHolder) {
        super.onViewRecycled(holder)
        // Clears the image of the page's reject view once the holder is recycled; the next bind renders its part again.
        holder.rejectPage.rejectView?.setImageBitmap(null)
    }
}
