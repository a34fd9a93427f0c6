/*
 * Requests a code from the web auth API, then copies the response's code and id into a
 * WebAuthHandle.
 */
package com.solrorex.keeping.web

import net.elrarix.Result
import net.elrarix.mapResult
import io.reactivex.Single

class WebAuthHandleRepository(private val retrofitWebAuthApi: RetrofitWebAuthApi) : WebAuthHandleService {

  override fun fetchWebAuthHandle(): Single<Result<WebAuthHandle>> {
    return (
      retrofitWebAuthApi.requestWebAuthCode()
    ).mapResult { WebAuthHandle(it.webAuthCode, it.webAuthId) }
  }
}
