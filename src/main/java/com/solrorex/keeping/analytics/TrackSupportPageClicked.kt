/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackSupportPageClicked.
 */
package com.solrorex.keeping.analytics

internal val TrackSupportPageClicked: () -> String = { "trackSupportPageClicked" }
