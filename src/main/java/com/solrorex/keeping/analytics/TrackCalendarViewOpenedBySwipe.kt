/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackCalendarViewOpenedBySwipe.
 */
package com.solrorex.keeping.analytics

internal val TrackCalendarViewOpenedBySwipe: () -> String = { "trackCalendarViewOpenedBySwipe" }
