/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackMagicLinkLogin.
 */
package com.solrorex.keeping.analytics

internal val TrackMagicLinkLogin: () -> String = { "trackMagicLinkLogin" }
