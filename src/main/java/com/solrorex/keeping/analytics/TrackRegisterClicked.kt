/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackRegisterClicked.
 */
package com.solrorex.keeping.analytics

internal val TrackRegisterClicked: () -> String = { "trackRegisterClicked" }
