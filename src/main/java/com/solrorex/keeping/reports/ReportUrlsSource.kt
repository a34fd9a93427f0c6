package com.solrorex.keeping.reports

interface ReportUrlsSource {
    /**
     * In ReportUrlsSourceImpl, each read starts a new auth code fetch.
     */
    val reportUrls: f.b.p<c.d.a.d_2<ReportUrls>>
}
