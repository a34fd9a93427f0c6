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

import f.b.j_2

import org.joda.time.LocalDate
import io.reactivex.rxkotlin.plusAssign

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

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Two organisations count as equal when their ids match, so a change to settings alone does
     * not count as a new organisation.
     */
    private object OrganisationIdComparator : f.b.v.c_2<Organisation, Organisation> {
        override fun a(a: Organisation, b: Organisation) = a.id == b.id
    }

    /**
     * Compares only the week days and ignores the formatter, so a new formatter with the same days
     * leaves the titles in the old format until the days themselves change.
     */
    private object EntryListPairComparator :
        f.b.v.c_2<Pair<List<WeekDay>, DateFormatter>, Pair<List<WeekDay>, DateFormatter>> {
        override fun a(
            a: Pair<List<WeekDay>, DateFormatter>,
            b: Pair<List<WeekDay>, DateFormatter>
        ) = a.first == b.first
    }

    private object SettingsSelector : f.b.v.h_2<Organisation, Settings> {
        override fun a(it: Organisation) = it.settings
    }

    private object TimesheetTypeSelector : f.b.v.h_2<Organisation, Settings.TimesheetType> {
        override fun a(it: Organisation) = it.settings.timesheetType
    }

    override fun onDetach() {
        disposables.clear()
    }

    private fun observePresenters(): j_2<List<WeekItem>> {
        return f.b.a0.c_2.a(weekInteractor.weekDays(), formatterProvider.getDateFormatter2())
            .a(EntryListPairComparator)
            .f { (entries, formatter) -> createPresenters(entries, formatter) }
    }

    private fun observeTimesheetType(): j_2<Settings.TimesheetType> {
        return organisationInteractor.observeCurrentOrganisation()
            .f(TimesheetTypeSelector)
    }

    override fun onAttach(container: WeekScreen) {
        disposables.plusAssign(
            container.daySelections
                .c { selectedDayInteractor.selectDay(it) }
        )

        disposables.plusAssign(
            selectedDayInteractor.getSelectedDay2()
                .a(f.b.s.c.a_2.a())
                .c { this.container?.selectedDate = it }
        )

        // Day presenters are only rebuilt when the organisation id changes
        disposables.plusAssign(
            organisationInteractor.observeCurrentOrganisation()
                .a(OrganisationIdComparator)
                .g { observePresenters() }
                .a(f.b.s.c.a_2.a())
                .c { presenters -> this.container?.presenters = presenters }
        )

        disposables.plusAssign(
            f.b.a0.d_2.a(
                container.createEntryClicks,
                observeTimesheetType(),
                selectedDayInteractor.getSelectedDay2()
            ).c { (_, timesheetType, day) ->
                NavigatorHolder.navigator?.trackCreateEntryPressed()
                // Used as an expression, this when must cover every timesheet type, so adding a
                // new type requires a branch here.
                when (timesheetType) {
                    // Both branches pass the organisation given to the constructor, not the one
                    // most recently observed.
                    Settings.TimesheetType.DAY_WITH_TIMES -> appNavigator.openReportScreen(authTokenId, organisation, day)
                    Settings.TimesheetType.HOURS_PER_DAY -> appNavigator.openReportsScreen(authTokenId, organisation, day)
                }.safe
            }
        )

        disposables.plusAssign(
            f.b.a0.d_2.a(
                container.createBreakClicks,
                observeTimesheetType(),
                selectedDayInteractor.getSelectedDay2()
            ).c { (_, timesheetType, day) ->
                NavigatorHolder.navigator?.trackCreateBreakPressed()
                // Break creation is handed to the listener with the current timesheet type and
                // selected day rather than navigated here.
                listener.onCreateBreakClicked(timesheetType, day)
            }
        )

        disposables.plusAssign(
            container.editEntryClicks.c { listener.onEditEntryClicked(it) }
        )

        disposables.plusAssign(
            organisationInteractor.observeCurrentOrganisation()
                .f(SettingsSelector)
                .a(f.b.s.c.a_2.a())
                .c {
                    // Both values come from the same settings object, so they always change
                    // together.
                    this.container?.firstDayOfWeek = it.firstDayOfWeek
                    this.container?.breaksEnabled = it.breaksEnabled
                }
        )

        disposables.plusAssign(
            calendarClicksProvider.clicks()
                .c { this.container?.toggleCalendar() }
        )
    }

    /**
     * Builds one item per week day, in the same order; an empty list yields an empty result.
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
     * Receives the actions this presenter does not handle itself: editing an entry and creating a
     * break.
     */
    interface WeekListener {
        fun onEditEntryClicked(entryId: EntryId)

        fun onCreateBreakClicked(timesheetType: Settings.TimesheetType, day: LocalDate)
    }
}
