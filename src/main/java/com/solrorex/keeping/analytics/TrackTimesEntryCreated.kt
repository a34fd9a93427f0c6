/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackTimesEntryCreated.
 */
package com.solrorex.keeping.analytics

internal val TrackTimesEntryCreated: () -> String = { "trackTimesEntryCreated" }
