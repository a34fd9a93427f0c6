/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackOpenWebpageClicked.
 */
package com.solrorex.keeping.analytics

internal val TrackOpenWebpageClicked: () -> String = { "trackOpenWebpageClicked" }
