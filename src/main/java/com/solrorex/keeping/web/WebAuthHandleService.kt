package com.solrorex.keeping.web

import net.elrarix.d_2
import f.b.p

interface WebAuthHandleService {
  /**
   * Implemented by WebAuthHandleRepository on top of RetrofitWebAuthApi.requestWebAuthCode.
   */
  fun fetchWebAuthHandle(): p<d_2<WebAuthHandle>>
}
