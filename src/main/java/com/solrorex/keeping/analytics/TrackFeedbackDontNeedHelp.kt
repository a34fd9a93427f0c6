/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackFeedbackDontNeedHelp.
 */
package com.solrorex.keeping.analytics

internal val TrackFeedbackDontNeedHelp: () -> String = { "trackFeedback_dontNeedHelp" }
