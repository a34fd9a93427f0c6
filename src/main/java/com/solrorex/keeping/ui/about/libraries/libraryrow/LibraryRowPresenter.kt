package com.solrorex.keeping.ui.about.libraries.libraryrow

import android.content.Context
import com.solrorex.keeping.ui.about.libraries.Library
import com.nhaarman.triad.e_2
import f.b.t.a_2

class LibraryRowPresenter(private val context: Context, private val library: Library) :
  e_2<LibraryRowView>() {

  private val disposables = a_2()

  /**
   * Pushes the library's name and license text into the row. The license text needs the context.
   */
  override fun c(container: LibraryRowView) {
    container.name = library.name
    container.licenseText = library.getLicenseText(context)
  }

  override fun b() {
    disposables.a()
  }
}
