package com.solrorex.keeping.analytics

/**
 * Mutable holder, null until assigned; readers must handle null.
 */
object NavigatorHolder {
    var navigator: AnalyticsTracker? = null
}
