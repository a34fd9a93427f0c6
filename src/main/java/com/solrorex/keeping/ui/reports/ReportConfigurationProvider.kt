package com.solrorex.keeping.ui.reports

import io.reactivex.Observable

/**
 * Source of the organisation, users and report type that reports are built for.
 */
internal interface ReportConfigurationProvider {
    val configuration: Observable<ReportConfiguration>
}
