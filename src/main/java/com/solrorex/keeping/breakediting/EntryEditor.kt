/*
 * Holds the editable state of a break on a stopped entry as a fold over events. Note edits from
 * setNotes and selections emitted by the hours store are merged into one stream, and each event
 * makes a new copy of the data, which is mapped to an EditingHoursBreak. The fold starts from the
 * entry's project name as notes, with no duration and empty accepted text. Every emitted status is
 * Valid.
 */
package com.solrorex.keeping.breakediting

import app.log.GlobalLogger
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entry.EntryValidity
import com.solrorex.keeping.edithours.SelectedHours
import com.solrorex.keeping.edithours.SelectedHoursStore
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import org.joda.time.Seconds

class EntryEditor(
    private val timeEntryInteractor: StoppedEntry?,
    private val selectHoursInteractor: SelectedHoursStore
) : HoursBreakEditor {

    /**
     * A ReplaySubject keeps every notes event without limit, so a subscriber that arrives after
     * setNotes still receives those edits in order.
     */
    private val eventSubject: ReplaySubject<Event> = ReplaySubject.create()

    // Note edits and hour selections as one logged event stream
    private val events by lazy {
        Observable.merge(
            eventSubject,
            selectHoursInteractor.selectedHours.map { Event.SetSelectedHours(it) }
        ).doOnNext { GlobalLogger.current?.debug { "$it" } }.publish().refCount()
    }
    /**
     * scan emits the seed first, so a subscriber sees the initial state before any event.
     * replay(1).refCount() shares one fold and gives the latest status to late subscribers. Once
     * all subscribers leave, a new subscription restarts the fold from the seed, and eventSubject
     * replays the past notes.
     */
    private val statusDelegate by lazy {
        events.scan(
            HoursBreakData.fromEntry(
                timeEntryInteractor
            )
        ) { previous, event -> previous.applyEvent(event) }.map { it.toStatus() }.replay(1).refCount()
    }

    override fun getEditingBreak(): Observable<EditingHoursBreak> =
        statusDelegate

    override fun setNotes(notes: String) {
        eventSubject.onNext(Event.SetNotes(notes))
    }

    /**
     * Accepted text is not put on eventSubject. The data's acceptedText changes only when
     * selectedHours emits a SelectedHours.
     */
    override fun setAcceptedText(text: String) = selectHoursInteractor.setAcceptedText(text)

    private fun HoursBreakData.applyEvent(event: Event): HoursBreakData {
        return when (event) {
            is Event.SetNotes -> {
                copy(
                    notes = event.notes,
                )
            }
            is Event.SetSelectedHours -> {
                copy(
                    enteredDuration = event.selectedHours.duration,
                    acceptedText = event.selectedHours.acceptedText,
                )
            }
        }
    }

    private fun HoursBreakData.toStatus(): EditingHoursBreak {
        return EditingHoursBreak(
            notes = notes,
            enteredDuration = enteredDuration,
            acceptedText = acceptedText,
            status = EntryValidity.Valid,
        )
    }

    private data class HoursBreakData(
        val notes: String,
        val enteredDuration: Seconds?,
        val acceptedText: String
    ) {

        companion object {

            // Starts from the entry's text, or empty when there is no entry
            fun fromEntry(entry: StoppedEntry?): HoursBreakData {
                val notes = entry?.projectName ?: ""
                return HoursBreakData(
                    notes = notes,
                    enteredDuration = null,
                    acceptedText = ""
                )
            }
        }
    }

    sealed class Event {

        data class SetSelectedHours(val selectedHours: SelectedHours) : Event()
        data class SetNotes(val notes: String) : Event()
    }
}
