/*
 * Builds the timesheet screen's presenters on demand, one per view id, from a dependency component
 * created lazily for the given auth token, organisation and optional date. The week view's
 * presenter is built by first fetching the toolbar presenter, which serves as its source of
 * calendar clicks. Drawer and drawer-header presenters are lazy single instances, so the drawer
 * view and the toolbar share one DrawerPresenter. Edit and create-break clicks from the week view
 * are turned into navigation to the matching entry or break editor, reusing this screen's token
 * and organisation.
 */
package com.solrorex.keeping.ui.timesheet

import android.annotation.SuppressLint
import com.solrorex.keeping.EntryId
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.Settings
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.ContextResources
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.connectivity.ConnectivityPresenter
import com.solrorex.keeping.ui.drawer.DrawerPresenter
import com.solrorex.keeping.ui.drawer.header.DrawerHeaderPresenter
import com.solrorex.keeping.ui.timesheet.day.DayTimesheetPresenterFactory
import com.solrorex.keeping.ui.timesheet.day.DayTimesheetProvider
import com.solrorex.keeping.ui.timesheet.feedback.FeedbackPresenter
import com.solrorex.keeping.ui.timesheet.toolbar.TimesheetToolbarPresenter
import com.solrorex.keeping.ui.timesheet.week.TimesheetWeekPresenter
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter
import org.joda.time.LocalDate

/**
 * date defaults to null. All three arguments go to applicationComponent.timesheetScreen, and the
 * token and organisation are passed again to every editor the week listener opens.
 */
class TimesheetScreen(
    private val authToken: AuthToken,
    private val organisation: Organisation,
    private val date: LocalDate? = null
) : KeepingScreen<ScreenComponent>() {

    override val layoutId = LayoutIds.screen_timesheet

    override val background = ColorBackground(ColorIds.background)

    /**
     * Created on first access, so applicationComponent is only asked for it when a presenter or
     * listener first needs a dependency. Every later access reuses the same component.
     */
    private val timesheetComponent: TimesheetDependencies2 by lazy {
        applicationComponent.timesheetScreen(authToken, organisation, date)
    }

    /**
     * Single instance: it is passed into the toolbar presenter and also returned for
     * ViewIds.drawerView, so both views work with the same object.
     */
    private val drawerPresenter: DrawerPresenter by lazy {
        with(timesheetComponent) {
            DrawerPresenter(
                authToken,
                organisation,
                authenticator,
                organisationInteractor,
                keepingUrlInteractor,
                triad,
                appNavigator
            )
        }
    }

    private val drawerHeaderPresenter: DrawerHeaderPresenter by lazy {
        with(timesheetComponent) {
            DrawerHeaderPresenter(
                authToken,
                organisationInteractor,
                organisationsListInteractor,
                selectOrganisationInteractor,
                avatarInteractor,
                appNavigator
            )
        }
    }

    /**
     * The factory and the DayTimesheetProvider it receives share the same timesheetInteractor from
     * the component.
     */
    private val dayPresenterFactory: DayTimesheetPresenterFactory by lazy {
        with(timesheetComponent) {
            DayTimesheetPresenterFactory(
                timesheetInteractor,
                DayTimesheetProvider(
                    timesheetInteractor,
                    durationInteractor,
                    formatterProvider
                ),
                selectedDayInteractor
            )
        }
    }

    /**
     * Each call for the toolbar, week, feedback or connectivity id builds a new presenter, while
     * the drawer ids return the lazy singletons. An unknown id throws IllegalStateException.
     */
    override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> {
        return when (viewId) {
            ViewIds.toolbar -> with(timesheetComponent) {
                TimesheetToolbarPresenter(
                    organisationInteractor,
                    formatterProvider,
                    selectedDayInteractor,
                    serverTimeProvider,
                    drawerPresenter
                )
            }
            ViewIds.weekView -> {
                // The cast throws ClassCastException unless the presenter registered for the
                // toolbar id implements CalendarClicksProvider.
                val clicksProvider = getPresenter(ViewIds.toolbar) as CalendarClicksProvider
                val weekListener = object : TimesheetWeekPresenter.WeekListener {

                    @SuppressLint("CheckResult")
                    override fun onEditEntryClicked(entryId: EntryId) {
                        // Maps the selected day to that day's entry stream and takes only the
                        // first emission, so the lookup runs once per click. switchMap drops an
                        // earlier day's stream if the selection changes before anything is
                        // emitted.
                        timesheetComponent.selectedDayInteractor.selectedDay()
                            .switchMap { timesheetComponent.timesheetInteractor.getDayEntry(it).observeEntries() }
                            .firstElement()
                            .subscribe { entries ->
                                val data: TimesheetDay? = when (entries) {
                                    is EntriesState.Loaded -> {
                                        // Only a Loaded state is searched, and its list may be
                                        // null. The first entry whose summary matches entryId is
                                        // used; if none matches, data stays null.
                                        entries.entries?.firstOrNull {
                                            it.toSummary().matches(entryId)
                                        }
                                    }
                                    else -> null
                                }
                                // Tracking runs on every click, even when no entry was found, and
                                // is skipped when no navigator is set.
                                NavigatorHolder.navigator?.trackEditEntryPressed()
                                // Branches are checked in order and the first match wins: stopped
                                // and running entries open break editors, hours and running-time
                                // entries open entry editors. Null or any other type opens
                                // nothing.
                                when (data) {
                                    is StoppedEntry -> {
                                        // subcomponent comes from the ScreenComponent receiver of
                                        // createPresenter, not from this listener object.
                                        this@createPresenter.subcomponent.openHoursBreak(
                                            authToken,
                                            organisation,
                                            data.date,
                                            data
                                        )
                                    }
                                    is RunningEntry -> {
                                        this@createPresenter.subcomponent.openTimesBreak(
                                            authToken,
                                            organisation,
                                            data.date,
                                            data
                                        )
                                    }
                                    is HoursEntry -> {
                                        this@createPresenter.subcomponent.openHoursEntry(
                                            authToken,
                                            organisation,
                                            data.date,
                                            data
                                        )
                                    }
                                    is RunningTimeEntry -> {
                                        this@createPresenter.subcomponent.openTimesEntry(
                                            authToken,
                                            organisation,
                                            data.date,
                                            data
                                        )
                                    }
                                    else -> {
                                    }
                                }
                            }
                    }

                    override fun onCreateBreakClicked(
                        timesheetType: Settings.TimesheetType,
                        date: LocalDate
                    ) {
                        // DAY_WITH_TIMES opens the times break editor and HOURS_PER_DAY the hours
                        // break editor for the clicked date. Any other type does nothing.
                        when (timesheetType) {
                            Settings.TimesheetType.DAY_WITH_TIMES -> {
                                this@createPresenter.subcomponent.openNewTimesBreak(authToken, organisation, date)
                            }
                            Settings.TimesheetType.HOURS_PER_DAY -> {
                                this@createPresenter.subcomponent.openNewHoursBreak(authToken, organisation, date)
                            }
                            else -> {
                            }
                        }
                    }
                }
                // weekInteractor comes from the component. weekListener carries the edit and break
                // clicks back into this screen's navigation.
                with(timesheetComponent) {
                    TimesheetWeekPresenter(
                        authToken,
                        organisation,
                        organisationInteractor,
                        formatterProvider,
                        clicksProvider,
                        selectedDayInteractor,
                        weekInteractor,
                        dayPresenterFactory,
                        appNavigator,
                        weekListener
                    )
                }
            }
            // Same DrawerPresenter instance the toolbar received.
            ViewIds.drawerView -> drawerPresenter
            ViewIds.drawerHeaderView -> drawerHeaderPresenter
            // A new ContextResources is built from the component's context and triad on every call
            // for this id.
            ViewIds.feedbackView -> with(timesheetComponent) {
                FeedbackPresenter(
                    authToken,
                    organisation,
                    appFeedbackInteractor,
                    appFeedbackInfoProvider,
                    ContextResources(context, triad),
                    appNavigator
                )
            }
            ViewIds.connectivityView -> with(timesheetComponent) {
                ConnectivityPresenter(connectivityInteractor)
            }
            else -> throw IllegalStateException("Unknown view")
        }
    }
}
