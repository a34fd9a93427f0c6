/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackSupportEmailClicked.
 */
package com.solrorex.keeping.analytics

internal val TrackSupportEmailClicked: () -> String = { "trackSupportEmailClicked" }
