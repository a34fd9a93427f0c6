/*
 * Shows one total string for a timesheet row; each assignment to totalText is stored and written
 * straight into the TextView with id totalTV.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.total

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.solrorex.keeping.ui.timesheet2.TimesheetViewIds

class TotalView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    var totalText: String = ""
        set(value) {
            field = value
            findViewById<TextView>(TimesheetViewIds.totalTV).text = value
        }
}
