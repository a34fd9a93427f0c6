/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackCalendarViewOpenedByPress.
 */
package com.solrorex.keeping.analytics

internal val TrackCalendarViewOpenedByPress: () -> String = { "trackCalendarViewOpenedByPress" }
