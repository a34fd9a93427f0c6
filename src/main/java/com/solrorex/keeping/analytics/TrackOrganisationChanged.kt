/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackOrganisationChanged.
 */
package com.solrorex.keeping.analytics

internal val TrackOrganisationChanged: () -> String = { "trackOrganisationChanged" }
