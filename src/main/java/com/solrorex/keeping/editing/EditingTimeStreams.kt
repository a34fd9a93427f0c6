package com.solrorex.keeping.editing

import io.reactivex.Observable
import k.a.b.a_2
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * Edits take only a time of day; the end time stream emits full DateTime values.
 */
interface EditingTimeStreams {
    fun observeStartTime(): Observable<a_2<DateTime>>
    fun editStartTime(time: LocalTime)

    fun observeEndTime(): Observable<DateTime>
    fun editEndTime(time: LocalTime)
}
