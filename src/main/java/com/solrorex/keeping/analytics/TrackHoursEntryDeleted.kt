/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackHoursEntryDeleted.
 */
package com.solrorex.keeping.analytics

internal val TrackHoursEntryDeleted: () -> String = { "trackHoursEntryDeleted" }
