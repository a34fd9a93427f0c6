/*
 * Keeps a timesheet toolbar view in sync with the selected day, server time and current
 * organisation, and turns its button clicks into actions. onAttach subscribes to the source
 * streams and to the view's click streams, collecting every subscription in one composite.
 * onDetach disposes them, so each attach starts fresh while calendar clicks keep flowing to
 * clicks() subscribers.
 */
package com.solrorex.keeping.ui.timesheet.toolbar

import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.clock.ServerTime
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.SelectedDayHolder
import com.solrorex.keeping.formatting.DateFormatter
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.ui.drawer.DrawerPresenter
import com.solrorex.keeping.ui.timesheet.CalendarClicksProvider
import com.nhaarman.triad.BasePresenter
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import org.joda.time.LocalDate

class TimesheetToolbarPresenter(private val organisationInteractor: CurrentOrganisationProvider,
                                private val formatterProvider: FormatterProvider,
                                private val selectedDayInteractor: SelectedDayHolder,
                                private val serverTimeProvider: ServerTimeSource,
                                private val drawerPresenter: DrawerPresenter) :
        BasePresenter<TimesheetToolbarView>(),
        CalendarClicksProvider {
    /**
     * A var so it could be swapped, but clear() in onDetach leaves this composite usable, so the
     * next onAttach adds to the same instance.
     */
    private var disposables = CompositeDisposable()
    /**
     * Created once per presenter, so observers of clicks() keep receiving across repeated calls to
     * onAttach().
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    override fun onAttach(container: TimesheetToolbarView) {
        // combineLatest emits only once both streams have emitted; each server time tick
        // recomputes the flag. For example, if the selected day equals the server's current local
        // date the result is true.
        val isTodaySelected = Observable.combineLatest(selectedDayInteractor.selectedDay(),
                                                       serverTimeProvider.serverTimes(),
                                                       BiFunction { obsSelectedDay: LocalDate, t2: ServerTime ->
                                                           obsSelectedDay == t2.currentLocalDate()
                                                       })
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this.container?.todaySelected = it }
        // distinctUntilChanged above means the view flag is written only when it flips, not on
        // every server time tick.
        disposables += isTodaySelected

        // Shows the unpadded day of the month, so the 7th becomes "7".
        val day = serverTimeProvider.serverTimes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this.container?.day = "${it.currentLocalDate().dayOfMonth}" }
        disposables += day

        // Writes go through container?, so an emission after the view is gone is ignored.
        val organisationName = organisationInteractor.observeCurrentOrganisation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this.container?.organisationName = it.name }
        disposables += organisationName

        // Reformats whenever either the formatter or the selected day changes.
        val date = Observable.combineLatest(formatterProvider.observeDateFormatter(),
                                            selectedDayInteractor.selectedDay(),
                                            BiFunction { formatter: DateFormatter, date: LocalDate ->
                                                formatter.formatLongDate(date)
                                            })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { this.container?.date = it }
        disposables += date

        // withLatestFrom drops any click that arrives before serverTimes() has emitted at least
        // once.
        val goToDay = container.todayClicks()
                .withLatestFrom(serverTimeProvider.serverTimes(), BiFunction { _: Any, b: ServerTime ->
                    b.currentLocalDate()
                })
                .subscribe {
                    // Tracking is skipped when no navigator is set, but the day change below still
                    // happens.
                    NavigatorHolder.navigator?.trackTodayButtonPressed()
                    selectedDayInteractor.setSelectedDay(it)
                }
        disposables += goToDay

        // Forwarded into the presenter-owned subject rather than exposed directly, since the
        // view's stream is replaced on each attach.
        val refreshTimesheet = container.calendarClicks()
                .subscribe { refreshSubject.onNext(Unit) }
        disposables += refreshTimesheet

        val drawer = container.navigationClicks()
                .subscribe { drawerPresenter.toggleDrawer() }

        disposables += drawer
    }

    override fun onDetach() {
        // Disposes every subscription made in onAttach.
        disposables.clear()
    }

    // Emits whenever the calendar button in the toolbar is clicked.
    override fun clicks(): PublishSubject<Unit> = refreshSubject
}
