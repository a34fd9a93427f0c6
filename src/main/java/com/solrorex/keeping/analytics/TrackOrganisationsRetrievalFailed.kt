/*
 * Message lambda that TrackingAnalytics logs at error level, with the error's throwable, before
 * forwarding trackOrganisationsRetrievalFailed.
 */
package com.solrorex.keeping.analytics

internal val TrackOrganisationsRetrievalFailed: () -> String = { "Track organisations retrieval failed" }
