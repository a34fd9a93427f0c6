/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackMagicLinkSent.
 */
package com.solrorex.keeping.analytics

internal val TrackMagicLinkSent: () -> String = { "trackMagicLinkSent" }
