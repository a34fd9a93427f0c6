/*
 * Fetches a web auth code as a single asynchronous result.
 */
package com.solrorex.keeping.web

import net.elrarix.Result
import io.reactivex.Single

interface WebAuthCodeInteractor {
  fun fetchWebAuthCode(): Single<Result<WebAuthCode>>
}
