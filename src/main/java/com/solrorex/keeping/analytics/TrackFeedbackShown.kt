/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackFeedbackShown.
 */
package com.solrorex.keeping.analytics

internal val TrackFeedbackShown: () -> String = { "trackFeedback_shown" }
