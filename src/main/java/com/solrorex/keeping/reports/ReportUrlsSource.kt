/*
 * Supplies a report's links as a single Result-wrapped emission.
 */
package com.solrorex.keeping.reports

interface ReportUrlsSource {
    val reportUrls: io.reactivex.Single<net.elrarix.Result<ReportUrls>>
}
