/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackTimesEntryDeleted.
 */
package com.solrorex.keeping.analytics

internal val TrackTimesEntryDeleted: () -> String = { "trackTimesEntryDeleted" }
