/*
 * Fetches a fresh web auth code, then builds a login URL on the organisation's subdomain from it.
 */
package com.solrorex.keeping.web

import net.elrarix.Result
import net.elrarix.mapResult
import com.solrorex.keeping.organisation.Organisation
import io.reactivex.Single

class WebAuthUrlBuilder(private val webAuthCodeInteractor: WebAuthCodeInteractor) : WebAuthUrlProvider {

  override fun getWebAuthUrl(organisation: Organisation): Single<Result<String>> {
    return (
      webAuthCodeInteractor.fetchWebAuthCode()
    ).mapResult {
      buildAuthUrl(organisation, it)
    }
  }

  /**
   * With code abc and id 7, this yields the subdomain URL followed by
   * ?web_auth_code=abc&web_auth_id=7.
   */
  private fun buildAuthUrl(organisation: Organisation, webAuthCode: WebAuthCode) =
    "${organisation.subdomainUrl}?web_auth_code=${webAuthCode.webAuthCode}&web_auth_id=${webAuthCode.webAuthId}"
}
