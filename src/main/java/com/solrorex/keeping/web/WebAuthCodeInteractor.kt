package com.solrorex.keeping.web

import net.elrarix.d_2
import f.b.p

interface WebAuthCodeInteractor {
  /**
   * Implemented by WebAuthCodeRepository, which converts each WebAuthHandle into a WebAuthCode.
   */
  fun fetchWebAuthCode(): p<d_2<WebAuthCode>>
}
