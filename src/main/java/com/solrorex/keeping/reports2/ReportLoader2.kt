/*
 * Contract for loaders that turn a date range into an observable stream of Report results.
 */
package com.solrorex.keeping.reports2

import com.solrorex.keeping.reports.Report
import org.joda.time.LocalDate

interface ReportLoader2 {
    fun load(range: ClosedRange<LocalDate>): io.reactivex.Observable<net.elrarix.Result<Report>>
}
