/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackTodayButtonPressed.
 */
package com.solrorex.keeping.analytics

internal val TrackTodayButtonPressed: () -> String = { "trackTodayButtonPressed" }
