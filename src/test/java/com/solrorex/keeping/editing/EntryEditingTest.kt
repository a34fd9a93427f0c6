/*
 * Checks two editing helpers against a server time source fixed in UTC, so the dates do not depend
 * on the device's zone. TimeRangeEditor rolls an end time that is earlier than the start onto the
 * following day. HoursInputInteractor parses typed hours, and when the text cannot be read it
 * emits the last parsed hours again.
 */
package com.solrorex.keeping.editing

import com.solrorex.keeping.clock.ServerTime
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.duration.DurationParser
import com.solrorex.keeping.edithours.HoursInputInteractor
import com.solrorex.keeping.edithours.SelectedHours
import com.solrorex.keeping.entries.DurationCalculator
import com.solrorex.keeping.entries.ticker.CachingTickerFactory
import io.reactivex.Observable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Seconds
import org.junit.Assert.assertEquals
import org.junit.Test

class EntryEditingTest {

    /**
     * Emits a single ServerTime in UTC, which the editor and the duration calculator both read.
     */
    private val serverTimes = object : ServerTimeSource {
        override fun serverTimes() = Observable.just(ServerTime(0, destinationTimeZone = DateTimeZone.UTC))
    }

    @Test
    fun `an end time earlier than the start lands on the next day`() {
        val editor = TimeRangeEditor(LocalDate(2026, 3, 2), null, null, serverTimes)
        val ends = editor.endTime.test()

        editor.setStartTime(LocalTime(22, 0))
        editor.setEndTime(LocalTime(1, 0))

        // Start 22:00 and end 01:00 on 2 March give an end of 01:00 on 3 March, in UTC.
        assertEquals(DateTime(2026, 3, 3, 1, 0, DateTimeZone.UTC), ends.values().last().orNull())
    }

    @Test
    fun `typed hours are parsed and unreadable text keeps the last hours`() {
        val input = HoursInputInteractor(null, DurationParser(), DurationCalculator(CachingTickerFactory(), serverTimes))
        val hours = input.selectedHours.test()

        input.setAcceptedText("1,5")
        input.setAcceptedText("1,5x")

        val parsed = SelectedHours(Seconds.seconds(5400), "1,5")
        // The first value is the initial empty selection. "1,5" is read as 1.5 hours, which is
        // 5400 seconds. "1,5x" cannot be parsed, so the same hours and text are emitted again.
        assertEquals(listOf(SelectedHours(null, ""), parsed, parsed), hours.values())
    }
}
