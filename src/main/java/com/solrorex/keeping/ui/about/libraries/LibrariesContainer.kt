/*
 * Lets the libraries presenter hand its view the list of row presenters to display.
 */
package com.solrorex.keeping.ui.about.libraries

import com.solrorex.keeping.ui.about.libraries.libraryrow.LibraryRowPresenter
import com.nhaarman.triad.Container

interface LibrariesContainer : Container {

  fun setLibraries(libraries: List<LibraryRowPresenter>)
}
