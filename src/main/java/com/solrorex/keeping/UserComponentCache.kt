/*
 * Returns the remote config features for an auth token. The authenticated component is created
 * only on the first request for that token, and its result is reused afterwards.
 */
package com.solrorex.keeping

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.resources.ApplicationComponent

/**
 * Caches the components created per auth token.
 */
class UserComponentCache(
        private val applicationComponent: () -> ApplicationComponent)
    : FeatureFactory {

    private val componentCache = linkedMapOf<AuthToken, RemoteConfigFeatures>()

    override fun create(authToken: AuthToken): RemoteConfigFeatures {
        // Lookup uses AuthToken's equals and hashCode, so equal tokens share one cached entry.
        return componentCache.getOrPut(authToken) {
            applicationComponent().createAuthenticatedComponent(authToken).remoteConfig
        }
    }
}
