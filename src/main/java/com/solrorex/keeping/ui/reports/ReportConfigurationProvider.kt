/*
 * Exposes a stream of Report configurations for consumers to observe.
 */
package com.solrorex.keeping.ui.reports

import io.reactivex.Observable

interface ReportConfigurationProvider {
    val configuration: Observable<Report>
}
