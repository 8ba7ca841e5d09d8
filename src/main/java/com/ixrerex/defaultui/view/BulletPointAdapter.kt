package com.ixrerex.defaultui.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.defaultui.R

/**
 * [BulletPointAdapter] used to display a bullet point list.
 * @param bulletPoint a char string which the bullet point should be.
 * @param items [Array] of [String] which should be displayed on each [RecyclerView.ViewHolder].
 * @param layoutRes Layout resource which will be inflated to display items on [RecyclerView].
 */
class BulletPointAdapter(
    private val bulletPoint: String,
    private val items: Array<String>,
    private val layoutRes: Int = R.layout.ixrerex_fragment_bullet_point_item
) : RecyclerView.Adapter<BulletPointAdapter.BulletPointViewHolder>() {
    
    override fun getItemCount() = items.size
    
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BulletPointViewHolder, position: Int) {
        with(holder) {
            val item = items[position]
            // Bullet and item are joined with one space; "-" and "Hold still" give "- Hold still".
            tvBulletPoint.text = "$bulletPoint $item"
        }
    }
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BulletPointViewHolder {
        // The parent supplies layout params only; RecyclerView attaches the view itself, hence
        // false.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return BulletPointViewHolder(view)
    }
    
    /**
     * [BulletPointViewHolder] for [BulletPointAdapter].
     */
    class BulletPointViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * [TextView] which content should display bullet point and text.
         */
        val tvBulletPoint: TextView = itemView.findViewById(R.id.tv_bullet_point)
    }
}
