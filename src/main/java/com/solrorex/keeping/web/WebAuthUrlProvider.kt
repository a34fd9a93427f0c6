package com.solrorex.keeping.web

import net.elrarix.d_2
import com.solrorex.keeping.organisation.Organisation
import f.b.p

interface WebAuthUrlProvider {

  /**
   * Implemented by WebAuthUrlBuilder, which appends a fetched code and id.
   */
  fun getWebAuthUrl(organisation: Organisation): p<d_2<String>>
}
