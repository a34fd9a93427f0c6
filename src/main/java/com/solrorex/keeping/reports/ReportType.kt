/*
 * Lists the five kinds of report a request can ask for.
 */
package com.solrorex.keeping.reports

enum class ReportType {
    Periods,
    Projects,
    Team,
    Tasks,
    Clients
}
