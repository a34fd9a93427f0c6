/*
 * This contract exposes up-button clicks to the presenter as an observable stream.
 */
package com.solrorex.keeping.ui.about.libraries.toolbar

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface LibrariesToolbarView : Container {
  fun upClicks(): Observable<Unit>
}
