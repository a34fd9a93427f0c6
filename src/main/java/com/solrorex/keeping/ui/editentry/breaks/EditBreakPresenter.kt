/*
 * Runs the read-only break editor: on attach it hides the delete and commit buttons and forwards
 * each cancel click to its listener.
 */
package com.solrorex.keeping.ui.editentry.breaks

import com.nhaarman.triad.BasePresenter
import io.reactivex.rxkotlin.plusAssign

class EditBreakPresenter(
  private val listener:Listener
) : BasePresenter<EditBreakViewContract>() {
  /**
   * Holds the cancel-click subscription; clear() disposes it but keeps the composite usable, so a
   * later onAttach can subscribe again.
   */
  private val disposables = io.reactivex.disposables.CompositeDisposable()

  override fun onDetach() {
    super.onDetach()
    disposables.clear()
  }

  override fun onAttach(container: EditBreakViewContract) {
    container.hideDeleteButton()
    container.hideCommitButton()

    // Cancel clicks are forwarded to the listener until the disposables are cleared in onDetach().
    disposables.plusAssign(container.cancelClicks.subscribe(io.reactivex.functions.Consumer<Unit> {
      listener.onCancelClicked()
    }))
  }

  interface Listener {
    fun onCancelClicked()
  }
}
