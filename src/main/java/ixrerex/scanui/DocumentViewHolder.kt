/*
 * Holds the title, description and icon views of one document row. It reports a tap anywhere on
 * the row to the given listener as the holder's binding adapter position.
 */
package ixrerex.scanui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.ixrerex.defaultui.R

internal class DocumentViewHolder(
    view: View,
    private val clickListener: (Int) -> Unit,
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    val titleView: TextView = view.findViewById(R.id.item_name)
    val descriptionView: TextView = view.findViewById(R.id.item_desc)
    val iconView: ShapeableImageView = view.findViewById(R.id.item_icon)

    init {
        view.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        clickListener(bindingAdapterPosition)
    }

    /**
     * Adds the current title, in quotes, to the default text.
     */
    override fun toString(): String {
        return super.toString() + " '" + titleView.text + "'"
    }
}
