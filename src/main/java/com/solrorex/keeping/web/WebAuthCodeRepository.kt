package com.solrorex.keeping.web

import net.elrarix.d_2
import net.elrarix.k_2
import f.b.p

class WebAuthCodeRepository(
  private val webAuthCodeService: WebAuthHandleService
) : WebAuthCodeInteractor {

  override fun fetchWebAuthCode(): p<d_2<WebAuthCode>> {
    // Copies both strings unchanged from the handle into a WebAuthCode.
    return k_2.b(
      webAuthCodeService.fetchWebAuthHandle()
    ) { WebAuthCode(it.webAuthCode, it.webAuthId) }
  }
}
