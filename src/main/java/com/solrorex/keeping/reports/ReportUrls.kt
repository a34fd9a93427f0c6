/*
 * Holds the web view link and two download links for a report.
 */
package com.solrorex.keeping.reports

import android.net.Uri

data class ReportUrls(
    val webUrl: Uri,
    val pdfUrl: Uri,
    val xslxUrl: Uri
)
