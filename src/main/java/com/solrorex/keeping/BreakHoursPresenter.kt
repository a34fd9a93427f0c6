/*
 * Turns the duration that TimesheetTotals reports for one TimesheetDay into formatted hours for
 * the entry-hours view. The hours are reformatted whenever the duration or the user's duration
 * formatter changes. It keeps no state of its own, since every value comes from the two injected
 * streams.
 */
package com.solrorex.keeping

import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.entries.TimesheetTotals
import com.solrorex.keeping.formatting.DurationFormatter
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.ui.editentry.hours.EntryHours
import com.solrorex.keeping.ui.editentry.hours.EntryHoursProvider
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import org.joda.time.Seconds

class BreakHoursPresenter(
        private val entry: TimesheetDay,
        private val durationInteractor: TimesheetTotals,
        private val formatterProvider: FormatterProvider
) : EntryHoursProvider {

    /**
     * A getter, not a stored or lazy property: each read builds a fresh combineLatest chain with
     * its own subscriptions to both sources.
     */
    override val entryHours: Observable<EntryHours> get() {
        // Emits once both duration and formatter have emitted, then again whenever either changes.
        // Both EntryHours arguments receive the same formatted duration.
        return Observable.combineLatest(
                durationInteractor.getEntryDuration(entry),
                formatterProvider.observeDurationFormatter(),
                BiFunction { duration: Seconds, formatter: DurationFormatter ->
                    EntryHours(formatter.format(duration), formatter.format(duration))
                })
    }

}
