/*
 * Contract for building a RemoteConfigFeatures from an authentication token.
 */
package com.solrorex.keeping

import com.solrorex.keeping.authentication.AuthToken

interface FeatureFactory {

    fun create(authToken: AuthToken): RemoteConfigFeatures
}
