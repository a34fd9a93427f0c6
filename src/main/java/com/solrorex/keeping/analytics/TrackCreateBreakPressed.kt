/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackCreateBreakPressed.
 */
package com.solrorex.keeping.analytics

internal val TrackCreateBreakPressed: () -> String = { "trackCreateBreakPressed" }
