/*
 * The three actions a report toolbar menu can trigger.
 */
package com.solrorex.keeping.ui.reports.toolbar

enum class ReportAction {
    DownloadPdf, DownloadXls, OpenWebsite
}
