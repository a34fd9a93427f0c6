package com.solrorex.keeping.ui.editentry.breaks

import com.nhaarman.triad.e_2

class EditBreakPresenter(
  private val listener:Listener
) : e_2<EditBreakViewContract>() {
  private val disposables = f.b.t.a_2()

  override fun b() {
    super.b()
    disposables.a()
  }

  /**
   * Read-only use: delete and commit are hidden, so cancel is the only action left.
   */
  override fun c(container: EditBreakViewContract) {
    container.hideDeleteButton()
    container.hideCommitButton()

    // Cancel clicks are forwarded to the listener until the disposables are cleared in b().
    f.b.a0.a_2.a(disposables, container.cancelClicks.c(f.b.v.f_2<Unit> {
      listener.onCancelClicked()
    }))
  }

  interface Listener {
    fun onCancelClicked()
  }
}
