package com.solrorex.keeping.web

import net.elrarix.d_2
import net.elrarix.k_2
import com.solrorex.keeping.organisation.Organisation
import f.b.p

class WebAuthUrlBuilder(private val webAuthCodeInteractor: WebAuthCodeInteractor) : WebAuthUrlProvider {

  override fun getWebAuthUrl(organisation: Organisation): p<d_2<String>> {
    return k_2.b(
      webAuthCodeInteractor.fetchWebAuthCode()
    ) {
      buildAuthUrl(organisation, it)
    }
  }

  /**
   * Values are inserted without URL encoding, and subdomainUrl must carry no query string.
   * Example: S, c and i give S?web_auth_code=c&web_auth_id=i.
   */
  private fun buildAuthUrl(organisation: Organisation, webAuthCode: WebAuthCode) =
    "${organisation.subdomainUrl}?web_auth_code=${webAuthCode.webAuthCode}&web_auth_id=${webAuthCode.webAuthId}"
}
