package com.solrorex.keeping.ui.editentry.times

import com.nhaarman.triad.k_2

/**
 * Lets the editing and display-only presenters be used through one type.
 */
interface EditTimesPresenterApi : k_2<EditTimesScreen>
