/*
 * ViewHolder that keeps a typed reference to its RejectPage for binding.
 */
package ixrerex.scanui

import androidx.recyclerview.widget.RecyclerView

class RejectPageViewHolder(val rejectPage: RejectPage) : RecyclerView.ViewHolder(rejectPage)
