/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackPrivacyPolicyClicked.
 */
package com.solrorex.keeping.analytics

internal val TrackPrivacyPolicyClicked: () -> String = { "trackPrivacyPolicyClicked" }
