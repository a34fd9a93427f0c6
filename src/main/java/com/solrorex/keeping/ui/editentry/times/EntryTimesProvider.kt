/*
 * Stream of entry times that both presenters render on each emission.
 */
package com.solrorex.keeping.ui.editentry.times

import io.reactivex.Observable

interface EntryTimesProvider {

  fun observeEntryTimes(): Observable<EntryTimesViewModel>
}
