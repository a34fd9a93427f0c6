package com.solrorex.keeping.ui.about.libraries.toolbar

import com.nhaarman.triad.Container
import f.b.j_2

/**
 * The presenter needs only the up-button click stream from the toolbar.
 */
interface LibrariesToolbarView : Container {
  fun upClicks(): j_2<Unit>
}
