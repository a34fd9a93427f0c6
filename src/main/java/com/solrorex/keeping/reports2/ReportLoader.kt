/*
 * Turns a report request into an Observable Result holding the loaded Report.
 */
package com.solrorex.keeping.reports2

import net.elrarix.Result
import com.solrorex.keeping.reports.Report
import io.reactivex.Observable

interface ReportLoader {

    fun load(reportRequest: ReportRequestData): Observable<Result<Report>>
}
