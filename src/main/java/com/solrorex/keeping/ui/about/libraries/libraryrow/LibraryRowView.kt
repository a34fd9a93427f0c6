/*
 * The presenter writes the library name and license text into this row.
 */
package com.solrorex.keeping.ui.about.libraries.libraryrow

import com.nhaarman.triad.AdapterContainer

interface LibraryRowView : AdapterContainer {
  var name: String
  var licenseText: CharSequence
}
