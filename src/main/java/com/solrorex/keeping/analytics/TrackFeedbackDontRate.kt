/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackFeedbackDontRate.
 */
package com.solrorex.keeping.analytics

internal val TrackFeedbackDontRate: () -> String = { "trackFeedback_dontRate" }
