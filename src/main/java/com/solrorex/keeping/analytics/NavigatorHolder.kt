package com.solrorex.keeping.analytics

/**
 * Top-level mutable holder, null until assigned; readers must handle null.
 */
var navigator: AnalyticsTracker? = null
