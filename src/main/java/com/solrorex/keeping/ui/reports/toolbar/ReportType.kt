/*
 * The two report kinds, each shown with its own toolbar title.
 */
package com.solrorex.keeping.ui.reports.toolbar

enum class ReportType {
    User, Organisation
}
