/*
 * Contract a report entry row implements so its presenter can push a title, an optional subtitle,
 * time text and a fill ratio.
 */
package com.solrorex.keeping.ui.reports.reportitems

import com.nhaarman.triad.AdapterContainer

interface ReportEntryContainer : AdapterContainer {
    fun setTitle(title: String)
    fun setSubtitle(subtitle: String?)
    fun setTimeText(timeText: String)
    fun setRatio(ratio: Double)
}
