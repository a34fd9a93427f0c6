package com.solrorex.keeping.web

import net.elrarix.d_2
import net.elrarix.k_2
import f.b.p

class WebAuthHandleRepository(private val retrofitWebAuthApi: RetrofitWebAuthApi) : WebAuthHandleService {

  override fun fetchWebAuthHandle(): p<d_2<WebAuthHandle>> {
    // Maps the annotated response to WebAuthHandle and copies both strings unchanged.
    return k_2.b(
      retrofitWebAuthApi.requestWebAuthCode()
    ) { WebAuthHandle(it.webAuthCode, it.webAuthId) }
  }
}
