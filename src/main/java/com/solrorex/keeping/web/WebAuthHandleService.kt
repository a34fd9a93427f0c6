/*
 * Fetches a web auth handle as a single asynchronous result.
 */
package com.solrorex.keeping.web

import net.elrarix.Result
import io.reactivex.Single

interface WebAuthHandleService {
  fun fetchWebAuthHandle(): Single<Result<WebAuthHandle>>
}
