/*
 * Each time the row attaches, the presenter pushes the library's name and its license text into
 * the row view; the license text is read through the given Context.
 */
package com.solrorex.keeping.ui.about.libraries.libraryrow

import android.content.Context
import com.solrorex.keeping.ui.about.libraries.Library
import com.nhaarman.triad.BasePresenter
import io.reactivex.disposables.CompositeDisposable

class LibraryRowPresenter(private val context: Context, private val library: Library) :
  BasePresenter<LibraryRowView>() {

  private val disposables = CompositeDisposable()

  override fun onAttach(container: LibraryRowView) {
    container.name = library.name
    container.licenseText = library.getLicenseText(context)
  }

  override fun onDetach() {
    disposables.clear()
  }
}
