/*
 * Gives the web login URL for an organisation as a single result.
 */
package com.solrorex.keeping.web

import net.elrarix.Result
import com.solrorex.keeping.organisation.Organisation
import io.reactivex.Single

interface WebAuthUrlProvider {

  fun getWebAuthUrl(organisation: Organisation): Single<Result<String>>
}
