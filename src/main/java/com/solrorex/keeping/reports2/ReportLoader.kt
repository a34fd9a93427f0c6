package com.solrorex.keeping.reports2

import net.elrarix.d_2
import com.solrorex.keeping.reports.Report
import io.reactivex.Observable

interface ReportLoader {

    /**
     * Loads the report for the type, organisation, users and range in the request.
     */
    fun load(reportRequest: ReportRequestData): Observable<d_2<Report>>
}
