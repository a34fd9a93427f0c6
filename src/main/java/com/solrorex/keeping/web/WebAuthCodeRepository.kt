/*
 * Gets a web auth code by fetching a handle from WebAuthHandleService, then copying its code and
 * id into a WebAuthCode.
 */
package com.solrorex.keeping.web

import net.elrarix.Result
import net.elrarix.mapResult
import io.reactivex.Single

class WebAuthCodeRepository(
  private val webAuthCodeService: WebAuthHandleService
) : WebAuthCodeInteractor {

  override fun fetchWebAuthCode(): Single<Result<WebAuthCode>> {
    return (
      webAuthCodeService.fetchWebAuthHandle()
    ).mapResult { WebAuthCode(it.webAuthCode, it.webAuthId) }
  }
}
