/*
 * Builds the seven dates of the week that holds the selected day, starting from the organisation's
 * first weekday setting, and flags the date that matches the server's current date. The list is
 * rebuilt whenever the selected day, the current organisation or the server time emits. Lists
 * equal to the previous one are dropped. One upstream subscription is shared among subscribers,
 * and the latest list is replayed to late ones. Nothing is emitted until all three sources have
 * emitted at least once.
 */
package com.solrorex.keeping.weekdays.switchmaps

import app.log.GlobalLogger
import com.solrorex.keeping.clock.ServerTime
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.SelectedDayHolder
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Settings
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

class WeekDaysInteractor(
    private val selectedDayInteractor: SelectedDayHolder,
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val serverTimeProvider: ServerTimeSource
) : WeekDaysSource {

    override fun weekDays(): Observable<List<WeekDay>> = weekDaysLazy

    /**
     * lazy builds the chain once, on the first weekDays() call, so every caller shares the same
     * pipeline.
     */
    private val weekDaysLazy by lazy {
        // A new server time within the same day gives an equal list, because WeekDay is a data
        // class, so distinctUntilChanged drops it.
        Observables.combineLatest(
            selectedDayInteractor.selectedDay(),
            organisationInteractor.observeCurrentOrganisation(),
            serverTimeProvider.serverTimes()
        )
            .map { (day,
                    organisation,
                    serverTime) ->
                buildWeekDays(day, organisation.settings.firstDayOfWeek, serverTime)
            }
            .distinctUntilChanged()
            .doOnNext { weekDays ->
                GlobalLogger.current?.verbose { "Week changed: $weekDays" }
            }
            .replay(1)
            .refCount()
    }

    private fun buildWeekDays(
        date: LocalDate,
        firstDayOfWeek: Settings.FirstDayOfWeek,
        serverTime: ServerTime
    ): List<WeekDay> {
        // Maps the setting to Joda's ISO weekday numbers, where Monday is 1 and Sunday is 7.
        val firstDayOfWeekCalendarInt = when (firstDayOfWeek) {
            Settings.FirstDayOfWeek.SUNDAY -> DateTimeConstants.SUNDAY
            Settings.FirstDayOfWeek.MONDAY -> DateTimeConstants.MONDAY
            Settings.FirstDayOfWeek.TUESDAY -> DateTimeConstants.TUESDAY
            Settings.FirstDayOfWeek.WEDNESDAY -> DateTimeConstants.WEDNESDAY
            Settings.FirstDayOfWeek.THURSDAY -> DateTimeConstants.THURSDAY
            Settings.FirstDayOfWeek.FRIDAY -> DateTimeConstants.FRIDAY
            Settings.FirstDayOfWeek.SATURDAY -> DateTimeConstants.SATURDAY
        }

        // withDayOfWeek stays inside the Monday-based ISO week of date, so the result can land
        // after date. For example, if date is a Monday and the week starts on Sunday, it returns
        // the Sunday six days later, and minusWeeks moves it back to the Sunday before.
        val firstDayOfWeekThisWeek = date.withDayOfWeek(firstDayOfWeekCalendarInt)
            .let { day ->
                if (day.isAfter(date))
                    day.minusWeeks(1)
                else
                    day
            }

        // The start is at most six days before date, so the seven days always include the selected
        // date.
        val daysOfThisWeek = (0..6).map { offset ->
            firstDayOfWeekThisWeek.plusDays(offset)
        }

        // Matching both day-of-year and year compares calendar dates, so the same day number in
        // another year is not marked as today.
        return daysOfThisWeek.map { dateOfDay ->
            WeekDay(
                date = dateOfDay,
                isToday = dateOfDay.dayOfYear == serverTime.currentDateTime().dayOfYear &&
                        dateOfDay.year == serverTime.currentDateTime().year
            )
        }
    }

}
