/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackFeedbackNotEnjoyingKeeping.
 */
package com.solrorex.keeping.analytics

internal val TrackFeedbackNotEnjoyingKeeping: () -> String = { "trackFeedback_notEnjoyingKeeping" }
