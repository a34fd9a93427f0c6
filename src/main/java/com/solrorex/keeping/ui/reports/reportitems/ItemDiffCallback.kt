/*
 * Feeds DiffUtil a comparison between two snapshots of report rows, handing each identity and
 * content check to the ReportItem itself so that only changed rows are updated.
 */
package com.solrorex.keeping.ui.reports.reportitems

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(private val oldItems: List<ReportItem>,
                       private val newItems: List<ReportItem>) : DiffUtil.Callback() {

    override fun getNewListSize(): Int = newItems.size
    override fun getOldListSize(): Int = oldItems.size

    /**
     * DiffUtil calls this first, and only pairs reported as the same row are then passed to
     * areContentsTheSame.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.isSameItem(newItem)
    }

    /**
     * A false here makes DiffUtil report a change for that row, so the adapter rebinds it.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.hasSameContent(newItem)
    }
}
