/*
 * Builds the infinite timesheets screen: one timesheet-overview component, made from the auth
 * token, organisation and optional date, supplies the interactors every presenter here reads.
 * createPresenter maps each view id in the layout to its presenter. The timesheets presenter gets
 * a source that turns a date into a day presenter, and a navigator that routes create and edit
 * actions to entry and break screens. Lazy fields create the component and the shared presenters
 * once, on first use, and reuse them for later view ids.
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
import com.solrorex.keeping.safe
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.Settings
import com.solrorex.keeping.organisation.Settings.TimesheetType.DAY_WITH_TIMES
import com.solrorex.keeping.organisation.Settings.TimesheetType.HOURS_PER_DAY
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.PlayStoreOpener
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.connectivity.ConnectivityPresenter
import com.solrorex.keeping.ui.drawer.DrawerPresenter
import com.solrorex.keeping.ui.drawer.header.DrawerHeaderPresenter
import com.solrorex.keeping.ui.timesheet.day.DayTimesheetPresenterFactory
import com.solrorex.keeping.ui.timesheet.day.DayTimesheetProvider
import com.solrorex.keeping.ui.timesheet.feedback.FeedbackPresenter
import com.solrorex.keeping.ui.timesheet.timesheets.TimesheetsPresenter
import com.solrorex.keeping.ui.timesheet.timesheets.TimesheetsSource
import com.solrorex.keeping.ui.timesheet.toolbar.TimesheetToolbarPresenter
import com.solrorex.keeping.ui.timesheet2.TimesheetView
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter
import io.reactivex.functions.Consumer
import org.joda.time.LocalDate

/**
 * A null date is passed unchanged into timesheetOverview when the component is first built.
 */
class InfiniteTimesheetsScreen(private val authToken: AuthToken,
                               private val organisation: Organisation,
                               private val date: LocalDate? = null) : KeepingScreen<ScreenComponent>() {

    override val layoutId = LayoutIds.screen_infinitetimesheets
    override val background = ColorBackground(ColorIds.background)

    /**
     * Every presenter below reads its dependencies through this single component, so they all see
     * one screen-wide set of interactors.
     */
    private val timesheetComponent by lazy {
        applicationComponent.timesheetOverview(authToken, organisation, date)
    }

    /**
     * Kept lazy so the drawer view and the toolbar presenter are handed this same instance.
     */
    private val drawerPresenter by lazy {
        DrawerPresenter(authToken,
                organisation,
                timesheetComponent.authenticator,
                timesheetComponent.organisationInteractor,
                timesheetComponent.keepingUrlInteractor,
                timesheetComponent.triad,
                timesheetComponent.appNavigator
        )
    }

    private val drawerHeaderPresenter by lazy {
        DrawerHeaderPresenter(
                authToken,
                timesheetComponent.organisationInteractor,
                timesheetComponent.organisationsListInteractor,
                timesheetComponent.selectOrganisationInteractor,
                timesheetComponent.avatarInteractor,
                timesheetComponent.appNavigator
        )
    }

    /**
     * The timesheet interactor goes in twice, directly and inside the DayTimesheetProvider, which
     * also takes the duration interactor and formatter provider.
     */
    private val dayPresenterFactory by lazy {
        DayTimesheetPresenterFactory(
                timesheetComponent.timesheetInteractor,
                DayTimesheetProvider(timesheetComponent.timesheetInteractor, timesheetComponent.durationInteractor, timesheetComponent.formatterProvider),
                timesheetComponent.selectedDayInteractor
        )
    }

    /**
     * An id without a branch throws IllegalStateException through error, so each new view in the
     * layout needs a case here. Presenters other than the two drawer ones are built new on each
     * call.
     */
    override fun ScreenComponent.createPresenter(view: Int): Presenter<*> = when {
        view == ViewIds.timesheetsView           ->
            TimesheetsPresenter(object : TimesheetsSource {
                override fun getTimesheets(date: LocalDate): Presenter<TimesheetView> {
                    // Each requested date gets a new presenter from the factory; nothing is cached
                    // here.
                    return dayPresenterFactory.createPresenter(date)
                }
            },
                    timesheetComponent.selectedDayInteractor,
                    timesheetComponent.organisationInteractor,
                    timesheetComponent.formatterProvider,
                    object : TimesheetsPresenter.TimesheetsNavigator {
                        override fun openCreateEntry(timesheetType: Settings.TimesheetType, dayForLocalDate: LocalDate) {
                            // The `safe` call makes the compiler require a branch for every
                            // TimesheetType.
                            when (timesheetType) {
                                // Time-based timesheets open the times entry screen and
                                // hours-per-day ones the hours entry screen, both for the tapped
                                // day.
                                DAY_WITH_TIMES -> subcomponent.openNewTimesEntry(authToken, organisation, dayForLocalDate)
                                HOURS_PER_DAY  -> subcomponent.openNewHoursEntry(authToken, organisation, dayForLocalDate)
                            }.safe
                        }

                        // The Disposable from subscribe is not kept; firstElement ends the
                        // subscription after one state.
                        @SuppressLint("CheckResult")
                        override fun openEditEntry(entryId: EntryId, day: LocalDate) {
                            // Takes only the first state emitted for that day. If it is not
                            // Loaded, entries is null, no entry is found and no screen opens.
                            timesheetComponent.timesheetInteractor.getDayEntry(day)
                                    .observeEntries()
                                    .firstElement()
                                    .subscribe(Consumer { entriesState: EntriesState ->
                                        val entries = (entriesState as? EntriesState.Loaded)?.entries
                                        // The first entry whose summary matches entryId wins.
                                        val entryResultTime = entries?.find { it.toSummary().matches(entryId) }
                                        // Tracked before the type check, so the press is recorded
                                        // even when no entry is found.
                                        NavigatorHolder.navigator?.trackEditEntryPressed()
                                        // Branches are tried in order, so if one type extends a
                                        // later one the earlier branch takes it. The entry's own
                                        // date is passed on, not the day argument.
                                        when (entryResultTime) {
                                            is RunningTimeEntry -> subcomponent.openTimesEntry(authToken, organisation, entryResultTime.date, entryResultTime)
                                            is HoursEntry       -> subcomponent.openHoursEntry(authToken, organisation, entryResultTime.date, entryResultTime)
                                            is RunningEntry     -> subcomponent.openTimesBreak(authToken, organisation, entryResultTime.date, entryResultTime)
                                            is StoppedEntry     -> subcomponent.openHoursBreak(authToken, organisation, entryResultTime.date, entryResultTime)
                                            // Reached when the state was not Loaded or no entry
                                            // matched.
                                            null                -> Unit
                                        }
                                    })
                        }

                        // Mirrors openCreateEntry: the timesheet type decides between the times
                        // break and hours break screens for the given day.
                        override fun openCreateBreak(timesheetType: Settings.TimesheetType, dayForLocalDate: LocalDate) {
                            when (timesheetType) {
                                DAY_WITH_TIMES -> subcomponent.openNewTimesBreak(authToken, organisation, dayForLocalDate)
                                HOURS_PER_DAY  -> subcomponent.openNewHoursBreak(authToken, organisation, dayForLocalDate)
                            }
                        }
                    })
        // The toolbar receives the shared drawerPresenter and also the server time provider.
        view == ViewIds.toolbar                  -> TimesheetToolbarPresenter(
                timesheetComponent.organisationInteractor,
                timesheetComponent.formatterProvider,
                timesheetComponent.selectedDayInteractor,
                timesheetComponent.serverTimeProvider,
                drawerPresenter
        )
        // Returns the lazy instance, the same one the toolbar holds.
        view == ViewIds.drawerView               -> drawerPresenter
        view == ViewIds.drawerHeaderView         -> drawerHeaderPresenter
        // A new PlayStoreOpener is built from the component's context and triad each time this
        // view asks for a presenter.
        view == ViewIds.feedbackView             -> FeedbackPresenter(authToken, organisation, timesheetComponent.appFeedbackInteractor, timesheetComponent.appFeedbackInfoProvider, PlayStoreOpener(timesheetComponent.context, timesheetComponent.triad), timesheetComponent.appNavigator)
        // Only the connectivity interactor is needed, taken from the shared component.
        view == ViewIds.connectivityView         -> ConnectivityPresenter(timesheetComponent.connectivityInteractor)
        else                                     -> error("Unknown view")
    }

}
