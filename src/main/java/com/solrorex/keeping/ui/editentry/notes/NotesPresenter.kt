package com.solrorex.keeping.ui.editentry.notes

import com.nhaarman.triad.k_2

/**
 * Common type for the editable binder and the read-only notes presenter.
 */
interface NotesPresenter : k_2<NotesView>
