/*
 * When attached, wraps each library from the provider in a row presenter and hands the whole list
 * to the container in one call.
 */
package com.solrorex.keeping.ui.about.libraries

import android.content.Context
import com.solrorex.keeping.ui.about.libraries.libraryrow.LibraryRowPresenter
import com.nhaarman.triad.BasePresenter
import io.reactivex.disposables.CompositeDisposable

class LibrariesPresenter(
    private val context: Context,
    private val librariesProvider: LibrariesProvider
) : BasePresenter<LibrariesContainer>() {

  private val subscriptions = CompositeDisposable()

  override fun onAttach(container: LibrariesContainer) {
    // A new list of row presenters is built on every attach, because the provider's getter
    // rebuilds its list on each read.
    container.setLibraries(librariesProvider
        .libraries
        .map {
          LibraryRowPresenter(context, it)
        }
    )
  }

  override fun onDetach() {
    subscriptions.clear()
  }
}
