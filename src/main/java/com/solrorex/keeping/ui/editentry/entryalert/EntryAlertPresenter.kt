package com.solrorex.keeping.ui.editentry.entryalert

import com.nhaarman.triad.e_2

internal class EntryAlertPresenter(private val entryAlertProvider: EntryAlertProvider) : e_2<EntryAlertContainer>() {

    private val disposables = f.b.t.a_2()

    /**
     * Every call adds a new subscription; all of them are disposed in b().
     */
    override fun c(container: EntryAlertContainer) {
        f.b.a0.a_2.a(
            disposables,
            entryAlertProvider.entryAlert2
                .a(f.b.s.c.a_2.a())
                .c { alertMessage ->
                    this.a()?.alertMessage = alertMessage.d()
                }
        )
    }

    override fun b() {
        disposables.a()
    }
}
