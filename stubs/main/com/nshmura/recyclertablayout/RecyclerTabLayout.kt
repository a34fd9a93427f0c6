// Stands in for RecyclerTabLayout (com.nshmura:recyclertablayout, which no registry serves): the tab strip
// over a ViewPager, with the members the app calls, on the served RecyclerView, so that of many pages only
// the tabs in sight are made.
package com.nshmura.recyclertablayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/** One tab for each page of the pager it is set up with, titled by the pager adapter's page titles. */
class RecyclerTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var viewPager: ViewPager? = null

    /** The selected page marks its tab and brings it in sight. */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            adapter?.notifyDataSetChanged()
            scrollToPosition(position)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    /** Shows a tab for each page of [viewPager]; tapping a tab selects its page. */
    fun setUpWithViewPager(viewPager: ViewPager) {
        this.viewPager?.removeOnPageChangeListener(pageListener)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(pageListener)
        adapter = TabAdapter(viewPager)
        scrollToPosition(viewPager.currentItem)
    }

    private class TabAdapter(private val viewPager: ViewPager) : Adapter<ViewHolder>() {

        override fun getItemCount(): Int = viewPager.adapter?.count ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val tab = TextView(parent.context).apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER
                minWidth = (72 * resources.displayMetrics.density).toInt()
                setPadding(minWidth / 6, 0, minWidth / 6, 0)
                setTextColor(Color.WHITE)
            }
            return object : ViewHolder(tab) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as TextView).apply {
                text = viewPager.adapter?.getPageTitle(position)
                isSelected = position == viewPager.currentItem
                alpha = if (isSelected) 1f else 0.6f
                setOnClickListener { viewPager.currentItem = holder.adapterPosition }
            }
        }
    }
}
