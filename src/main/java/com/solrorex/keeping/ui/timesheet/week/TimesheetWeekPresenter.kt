/*
 * Presents a week of timesheet days and routes the week screen's clicks. onAttach subscribes the
 * view's event streams and the selected-day and organisation streams into one CompositeDisposable,
 * which onDetach clears. The selected day flows both ways: view selections go into the holder, and
 * the holder's value is pushed back onto the view on the main thread. Week items are rebuilt from
 * the week days and date formatter, restarting only when the organisation id changes. Entry clicks
 * open through the navigator; break and edit clicks go to the listener.
 */
package com.solrorex.keeping.ui.timesheet.week

import com.solrorex.keeping.EntryId
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.entries.SelectedDayHolder
import com.solrorex.keeping.weekdays.switchmaps.WeekDay
import com.solrorex.keeping.weekdays.switchmaps.WeekDaysSource
import com.solrorex.keeping.formatting.DateFormatter
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.Settings
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.safe
import com.solrorex.keeping.ui.timesheet.CalendarClicksProvider
import com.solrorex.keeping.ui.timesheet.day.TimesheetPresenterFactory

import io.reactivex.Observable

import org.joda.time.LocalDate
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom

class TimesheetWeekPresenter(
    private val authTokenId: AuthToken,
    private val organisation: Organisation,
    private val organisationInteractor: CurrentOrganisationProvider,
    private val formatterProvider: FormatterProvider,
    private val calendarClicksProvider: CalendarClicksProvider,
    private val selectedDayInteractor: SelectedDayHolder,
    private val weekInteractor: WeekDaysSource,
    private val dayPresenterFactory: TimesheetPresenterFactory,
    private val appNavigator: Navigator,
    private val listener: WeekListener
) : com.nhaarman.triad.BasePresenter<WeekScreen>() {

    /**
     * Holds every subscription made in onAttach; clear() disposes them but leaves the composite
     * usable, so a later attach can add to it again.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Equal when only the ids match, so an organisation whose settings change does not restart the
     * presenters stream.
     */
    private object OrganisationIdComparator : BiPredicate<Organisation, Organisation> {
        override fun test(a: Organisation, b: Organisation) = a.id == b.id
    }

    /**
     * Compares both the week days and the formatter, which equals another of the same date format,
     * so a new date format with the same days rebuilds the titles in the new format.
     */
    private object EntryListPairComparator :
        BiPredicate<Pair<List<WeekDay>, DateFormatter>, Pair<List<WeekDay>, DateFormatter>> {
        override fun test(
            a: Pair<List<WeekDay>, DateFormatter>,
            b: Pair<List<WeekDay>, DateFormatter>
        ) = a.first == b.first && a.second == b.second
    }

    /**
     * Used in onAttach to push firstDayOfWeek and breaksEnabled to the view.
     */
    private object SettingsSelector : Function<Organisation, Settings> {
        override fun apply(it: Organisation) = it.settings
    }

    private object TimesheetTypeSelector : Function<Organisation, Settings.TimesheetType> {
        override fun apply(it: Organisation) = it.settings.timesheetType
    }

    override fun onDetach() {
        disposables.clear()
    }

    /**
     * combineLatest waits until both sources have emitted once. Each distinct pair then rebuilds
     * every item, including fresh day presenters. The switchMap in onAttach drops this stream when
     * the organisation id changes.
     */
    private fun observePresenters(): Observable<List<WeekItem>> {
        return Observables.combineLatest(weekInteractor.weekDays(), formatterProvider.observeDateFormatter())
            .distinctUntilChanged(EntryListPairComparator)
            .map { (entries, formatter) -> createPresenters(entries, formatter) }
    }

    /**
     * Each call makes a new subscription to the current organisation; the two click handlers each
     * take one.
     */
    private fun observeTimesheetType(): Observable<Settings.TimesheetType> {
        return organisationInteractor.observeCurrentOrganisation()
            .map(TimesheetTypeSelector)
    }

    /**
     * Each attach adds new subscriptions, so onDetach must run between attaches or earlier ones
     * keep firing.
     */
    override fun onAttach(container: WeekScreen) {
        disposables.plusAssign(
            container.daySelections
                .subscribe { selectedDayInteractor.setSelectedDay(it) }
        )

        // Moves to the main thread because the result is written onto the view.
        disposables.plusAssign(
            selectedDayInteractor.selectedDay()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this.container?.selectedDate = it }
        )

        // Day presenters are only rebuilt when the organisation id changes
        disposables.plusAssign(
            organisationInteractor.observeCurrentOrganisation()
                .distinctUntilChanged(OrganisationIdComparator)
                .switchMap { observePresenters() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { presenters -> this.container?.presenters = presenters }
        )

        // withLatestFrom drops any click made before both the timesheet type and the selected day
        // have emitted.
        disposables.plusAssign(
            container.createEntryClicks.withLatestFrom(
                observeTimesheetType(),
                selectedDayInteractor.selectedDay()
            ).subscribe { (_, timesheetType, day) ->
                NavigatorHolder.navigator?.trackCreateEntryPressed()
                // Uses the constructor's token and organisation, not the latest organisation from
                // the stream; only the timesheet type comes from the stream.
                when (timesheetType) {
                    Settings.TimesheetType.DAY_WITH_TIMES -> appNavigator.openNewTimesEntry(authTokenId, organisation, day)
                    Settings.TimesheetType.HOURS_PER_DAY -> appNavigator.openNewHoursEntry(authTokenId, organisation, day)
                }.safe
            }
        )

        disposables.plusAssign(
            container.createBreakClicks.withLatestFrom(
                observeTimesheetType(),
                selectedDayInteractor.selectedDay()
            ).subscribe { (_, timesheetType, day) ->
                NavigatorHolder.navigator?.trackCreateBreakPressed()
                // Unlike entries, break creation is left to the listener, which receives the same
                // timesheet type and day.
                listener.onCreateBreakClicked(timesheetType, day)
            }
        )

        // Edit clicks pass their entry id straight to the listener, with no thread switch.
        disposables.plusAssign(
            container.editEntryClicks.subscribe { listener.onEditEntryClicked(it) }
        )

        // Runs on every organisation emission, including ones that do not rebuild the presenters.
        disposables.plusAssign(
            organisationInteractor.observeCurrentOrganisation()
                .map(SettingsSelector)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    this.container?.firstDayOfWeek = it.firstDayOfWeek
                    this.container?.breaksEnabled = it.breaksEnabled
                }
        )

        // Any calendar click collapses the calendar; the clicks are not moved to the main thread
        // here.
        disposables.plusAssign(
            calendarClicksProvider.clicks()
                .subscribe { this.container?.collapseCalendar() }
        )
    }

    /**
     * Returns one item per week day, in list order. For three days where only the second is today,
     * titles are formatted plainly except the second, which gets " •" appended.
     */
    private fun createPresenters(list: List<WeekDay>, dateFormatter: DateFormatter): List<WeekItem> {
        val newList = ArrayList<WeekItem>(list.size)
        for (weekDay in list) {
            val title = dateFormatter.formatWeekdayAndDay(weekDay.date)
            newList += WeekItem(
                weekDay.date,
                dayPresenterFactory.createPresenter(weekDay.date),
                if (weekDay.isToday) title + " •" else title
            )
        }
        return newList
    }

    /**
     * Implemented by the screen's owner to handle actions that this presenter does not open
     * itself.
     */
    interface WeekListener {
        fun onEditEntryClicked(entryId: EntryId)

        fun onCreateBreakClicked(timesheetType: Settings.TimesheetType, day: LocalDate)
    }
}
