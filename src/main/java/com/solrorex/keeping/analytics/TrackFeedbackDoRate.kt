/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackFeedbackDoRate.
 */
package com.solrorex.keeping.analytics

internal val TrackFeedbackDoRate: () -> String = { "trackFeedback_doRate" }
