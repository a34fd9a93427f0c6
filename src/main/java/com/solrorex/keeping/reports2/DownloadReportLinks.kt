/*
 * Holds the PDF and spreadsheet links of one report export and compares them by value: two
 * instances are equal when both of their links are equal.
 */
package com.solrorex.keeping.reports2

import android.net.Uri

class DownloadReportLinks(val pdfLink: Uri, val xlsLink: Uri) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DownloadReportLinks

        if (pdfLink != other.pdfLink) return false
        if (xlsLink != other.xlsLink) return false

        return true
    }

    /**
     * Combines both links with the usual 31 multiplier, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = pdfLink.hashCode()
        result = 31 * result + xlsLink.hashCode()
        return result
    }
}
