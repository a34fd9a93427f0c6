package com.solrorex.keeping.ui.about.libraries.toolbar

import com.nhaarman.triad.f_2
import f.b.j_2

/**
 * The presenter needs only the up-button click stream from the toolbar.
 */
interface LibrariesToolbarView : f_2 {
  fun upClicks(): j_2<Unit>
}
