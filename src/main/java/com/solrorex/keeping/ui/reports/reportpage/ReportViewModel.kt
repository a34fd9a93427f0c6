package com.solrorex.keeping.ui.reports.reportpage

import net.elrarix.Result
import com.solrorex.keeping.ui.reports.reportitems.ReportItem

/**
 * Loading is a single shared instance. Loaded carries the item list wrapped in Result.
 */
sealed class ReportViewModel {
    object Loading : ReportViewModel()
    class Loaded(val report: Result<List<ReportItem>>) : ReportViewModel()
}
