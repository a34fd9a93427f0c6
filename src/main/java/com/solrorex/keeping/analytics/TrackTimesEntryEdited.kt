/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackTimesEntryEdited.
 */
package com.solrorex.keeping.analytics

internal val TrackTimesEntryEdited: () -> String = { "trackTimesEntryEdited" }
