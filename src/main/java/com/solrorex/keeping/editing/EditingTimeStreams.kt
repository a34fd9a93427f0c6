/*
 * Exposes the edited entry's start and end times as streams, set by time of day; the end time may
 * be absent.
 */
package com.solrorex.keeping.editing

import io.reactivex.Observable
import arrow.core.Option
import org.joda.time.DateTime
import org.joda.time.LocalTime

interface EditingTimeStreams {
    val startTime: Observable<DateTime>
    fun setStartTime(time: LocalTime?)

    val endTime: Observable<Option<DateTime>>
    fun setEndTime(time: LocalTime?)
}
