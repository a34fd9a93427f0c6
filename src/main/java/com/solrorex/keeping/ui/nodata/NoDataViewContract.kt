/*
 * Declares what the no-data view offers its presenter: error display, a loading state and retry
 * taps.
 */
package com.solrorex.keeping.ui.nodata

import net.elrarix.HttpError
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface NoDataViewContract : Container {

  fun setError(error: HttpError?)

  fun showLoading()

  fun retryClicks(): Observable<Unit>

  fun hideLoading()
}
