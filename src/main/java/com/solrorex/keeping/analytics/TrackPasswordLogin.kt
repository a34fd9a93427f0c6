/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackPasswordLogin.
 */
package com.solrorex.keeping.analytics

internal val TrackPasswordLogin: () -> String = { "trackPasswordLogin" }
