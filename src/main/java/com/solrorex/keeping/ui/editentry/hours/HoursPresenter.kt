/*
 * Shared presenter type for an HoursDisplay, implemented by the editable and the read-only hours
 * presenters.
 */
package com.solrorex.keeping.ui.editentry.hours

import com.nhaarman.triad.Presenter

interface HoursPresenter : Presenter<HoursDisplay>
