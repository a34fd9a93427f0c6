/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackFeedbackEnjoyingKeeping.
 */
package com.solrorex.keeping.analytics

internal val TrackFeedbackEnjoyingKeeping: () -> String = { "trackFeedback_enjoyingKeeping" }
