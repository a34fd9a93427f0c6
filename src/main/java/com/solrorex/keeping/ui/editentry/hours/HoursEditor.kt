/*
 * Receives each hours text the user types, as forwarded by EntryHoursPresenter.
 */
package com.solrorex.keeping.ui.editentry.hours

interface HoursEditor {

  fun withHoursText(hoursText: String)
}
