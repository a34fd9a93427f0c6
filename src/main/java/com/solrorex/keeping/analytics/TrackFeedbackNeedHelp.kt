/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackFeedbackNeedHelp.
 */
package com.solrorex.keeping.analytics

internal val TrackFeedbackNeedHelp: () -> String = { "trackFeedback_needHelp" }
