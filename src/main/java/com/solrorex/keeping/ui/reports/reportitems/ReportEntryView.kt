/*
 * Row layout for one report entry, where each ReportEntryContainer setter looks up its child view
 * by id and writes the value into it.
 */
package com.solrorex.keeping.ui.reports.reportitems

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.PresenterConstraintLayout

class ReportEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : PresenterConstraintLayout(context, attrs, defStyle), ReportEntryContainer {
    val title: String = ""
    val subtitle: String? = null
    val timeText: String = ""
    val ratio: Double = 1.0

    /**
     * Each setter searches the layout on every call, so these ids must exist in the inflated
     * layout, or the lookup yields null and the assignment throws.
     */
    override fun setRatio(ratio: Double) {
        // Assigning through RatioView's property setter also triggers its redraw.
        findViewById<RatioView>(ViewIds.ratioView).ratio = ratio
    }

    override fun setSubtitle(subtitle: String?) {
        // A null subtitle leaves the TextView empty.
        findViewById<TextView>(ViewIds.subtitleTV).text = subtitle
    }

    override fun setTimeText(value: String) {
        findViewById<TextView>(ViewIds.timeTV).text = value
    }

    override fun setTitle(value: String) {
        findViewById<TextView>(ViewIds.titleTV).text = value
    }
}
