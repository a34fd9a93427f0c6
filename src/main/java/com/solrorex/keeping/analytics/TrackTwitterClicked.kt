/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackTwitterClicked.
 */
package com.solrorex.keeping.analytics

internal val TrackTwitterClicked: () -> String = { "trackTwitterClicked" }
