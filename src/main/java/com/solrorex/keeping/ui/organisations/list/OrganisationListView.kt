/*
 * RecyclerView that lists organisation rows, each inflated item view receiving its row presenter
 * on bind. The adapter reads organisationPresenters directly for both count and binding. Replacing
 * that list therefore triggers a full refresh. Inflation installs a vertical linear layout, the
 * adapter and a bottom gap under each item.
 */
package com.solrorex.keeping.ui.organisations.list

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrorex.keeping.resources.Dimen
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.adapter.BaseViewAdapter
import com.solrorex.keeping.ui.organisations.item.OrganisationPresenter
import com.solrorex.keeping.ui.triad.PresenterRecyclerView
import com.nhaarman.triad.AdapterContainer

class OrganisationListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PresenterRecyclerView(context, attrs, defStyleAttr), OrganisationListContainer {

    override var organisationPresenters: List<OrganisationPresenter>? = null
        set(value) {
            field = value
            // The adapter is null until onFinishInflate runs, so an earlier assignment only stores
            // the list. It appears once the adapter is set.
            adapter?.notifyDataSetChanged()
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The layout preview skips setup that needs resources and adapters.
        if (isInEditMode) return

        layoutManager = LinearLayoutManager(context)

        adapter = OrganisationAdapter(context)

        addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Lazy, so the dimension is read once, on the first offset calculation.
            private val dividerHeight by lazy {
                context.resources.getDimensionPixelSize(Dimen.divider_organisations)
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                // The gap is added below every item, including the last one.
                outRect.bottom += dividerHeight
            }

        })
    }

    private inner class OrganisationAdapter(context: Context) : BaseViewAdapter<View>() {

        private val inflater = LayoutInflater.from(context)

        override fun bindItem(container: AdapterContainer, index: Int) {
            // Indices come from getItemCount, which reports zero for a null list, so a bind only
            // happens while the list holds that index.
            container.setPresenter(organisationPresenters?.get(index))
        }

        override fun getItemCount(): Int = organisationPresenters?.size ?: 0

        /**
         * attachToRoot is false because RecyclerView attaches item views itself.
         */
        override fun createItemView(parent: ViewGroup, viewType: Int): View =
            inflater.inflate(LayoutIds.view_organisation, parent, false)

    }

}
