/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding trackLogout.
 */
package com.solrorex.keeping.analytics

internal val TrackLogout: () -> String = { "trackLogout" }
