/*
 * Presenter type for EditTimesScreen, implemented by both the editing and display-only presenters.
 */
package com.solrorex.keeping.ui.editentry.times

import com.nhaarman.triad.Presenter

interface EditTimesPresenterApi : Presenter<EditTimesScreen>
