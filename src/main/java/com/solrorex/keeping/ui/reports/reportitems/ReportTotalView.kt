/*
 * Total row layout that writes the presenter's text into its totalTV child. The setter looks the
 * TextView up on every call, so that id must exist in the inflated layout.
 */
package com.solrorex.keeping.ui.reports.reportitems

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.PresenterConstraintLayout

class ReportTotalView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : PresenterConstraintLayout(context, attrs, defStyle), ReportTotalContainer {
    val totalText: String = ""

    override fun setTotalText(value: String) {
        findViewById<TextView>(ViewIds.totalTV).text = value
    }
}
