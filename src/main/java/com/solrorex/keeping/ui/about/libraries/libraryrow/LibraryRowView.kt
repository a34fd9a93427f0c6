package com.solrorex.keeping.ui.about.libraries.libraryrow

import com.nhaarman.triad.a_2

/**
 * LibraryRowPresenter fills both properties from its Library.
 */
interface LibraryRowView : a_2 {
  var name: String
  var licenseText: CharSequence
}
