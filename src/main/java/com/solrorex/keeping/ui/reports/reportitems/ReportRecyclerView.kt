/*
 * Vertical list that shows report rows and animates changes: assigning items diffs the old list
 * against the new one and sends the result to the adapter. The adapter inflates an entry or total
 * layout by row type and hands each row's presenter to the inflated view. The adapter is created
 * only in onFinishInflate, so items must be set after inflation.
 */
package com.solrorex.keeping.ui.reports.reportitems

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.adapter.SimpleViewHolder
import com.nhaarman.triad.AdapterContainer

class ReportRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    var items: List<ReportItem> = emptyList()
        set(new) {
            val oldItems = field
            field = new
            // The field is replaced before dispatching so that adapter callbacks triggered by the
            // updates read the new list; the diff runs on the calling thread.
            val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(oldItems, new))
            diffResult.dispatchUpdatesTo(adapter!!)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutManager = LinearLayoutManager(context)
        adapter = ItemAdapter()
    }

    private inner class ItemAdapter : Adapter<SimpleViewHolder>() {
        /**
         * The two view type numbers only need to differ, because onCreateViewHolder maps them back
         * to layouts.
         */
        private val totalViewType: Int = 1
        private val entryViewType: Int = 0

        override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            val presenter = items[position].presenter
            (holder.view as AdapterContainer).let {
                it.setPresenter(presenter)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is ReportItem.EntryItem -> entryViewType
                is ReportItem.TotalItem -> totalViewType
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val layout = when (viewType) {
                entryViewType -> LayoutIds.view_report_entry
                totalViewType -> LayoutIds.view_report_total
                else -> error("Unknown view type: $viewType")
            }
            // attachToRoot is false because RecyclerView attaches holder views itself.
            val inflated = LayoutInflater.from(context).inflate(layout, parent, false)
            return SimpleViewHolder(inflated)
        }
    }
}
