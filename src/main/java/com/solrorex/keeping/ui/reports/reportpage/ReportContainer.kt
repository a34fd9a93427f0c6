/*
 * Contract a report page view fulfils: it emits refresh requests and accepts a possibly null
 * ReportViewModel to render.
 */
package com.solrorex.keeping.ui.reports.reportpage

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface ReportContainer : Container {

    val refreshRequests: Observable<Unit>

    fun setViewModel(viewModel: ReportViewModel?)
}
