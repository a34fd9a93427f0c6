package com.solrorex.keeping.ui.nodata

import net.elrarix.a_2
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface NoDataViewContract : Container {

  fun setError(error: a_2?)

  /**
   * Pair with hideLoading. In NoDataView, retry stays disabled until hideLoading is called.
   */
  fun showLoading()

  fun retryClicks(): Observable<Unit>

  fun hideLoading()
}
