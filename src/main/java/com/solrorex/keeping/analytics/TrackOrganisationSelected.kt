/*
 * Message lambda that TrackingAnalytics logs at verbose level before forwarding
 * trackOrganisationSelected.
 */
package com.solrorex.keeping.analytics

internal val TrackOrganisationSelected: () -> String = { "trackOrganisationSelected" }
