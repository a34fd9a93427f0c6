package com.solrorex.keeping.ui.reports.reportpage

import net.elrarix.d_2
import com.solrorex.keeping.ui.reports.reportitems.ReportItem

/**
 * Loading is a single shared instance. Loaded carries the item list wrapped in d_2.
 */
sealed class ReportViewModel {
    object Loading : ReportViewModel()
    class Loaded(val report: d_2<List<ReportItem>>) : ReportViewModel()
}
