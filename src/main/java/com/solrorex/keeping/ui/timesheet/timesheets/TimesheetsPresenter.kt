/*
 * Connects a timesheets view to the selected-day, organisation and date-formatter streams, and
 * sends its clicks to a navigator. Day picks go from the view to the selected-day holder, and the
 * holder's stream comes back to the view on the main thread. Create-entry and create-break clicks
 * pick up the latest timesheet type and day before navigating. Every subscription goes into one
 * composite that detach clears, so attach and detach must alternate.
 */
package com.solrorex.keeping.ui.timesheet.timesheets

import com.solrorex.keeping.EntryId
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.entries.SelectedDayHolder
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Settings.TimesheetType
import com.nhaarman.triad.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.withLatestFrom
import org.joda.time.LocalDate

class TimesheetsPresenter(
    private val timesheetsSource: TimesheetsSource,
    private val selectedDayInteractor: SelectedDayHolder,
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val formatterProvider: FormatterProvider,
    private val listener: TimesheetsNavigator
) : BasePresenter<TimesheetsView2>() {

  /**
   * Holds every subscription made in onAttach. Detach clears it instead of disposing it, so it
   * still accepts subscriptions on the next attach.
   */
  private val disposables = CompositeDisposable()

  /**
   * Builds a new mapped stream on each read, so each withLatestFrom below subscribes to the
   * organisation stream separately.
   */
  private val timesheetTypes: Observable<TimesheetType>
    get() = organisationInteractor.observeCurrentOrganisation().map(TimesheetTypeMapper)

  override fun onAttach(container: TimesheetsView2) {
    container.timesheetsSource = timesheetsSource

    disposables += container
        .daySelections
        .subscribe { date -> selectedDayInteractor.setSelectedDay(date) }

    // Goes through the nullable container property, so the update is skipped when no view is set.
    disposables += selectedDayInteractor
        .selectedDay()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { date ->
          this.container?.select(date)
        }

    disposables += formatterProvider
        .observeDateFormatter()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { formatter ->
          this.container?.dateFormatter = formatter
        }

    // Passes the clicked entry's id and date through unchanged. It runs on whatever thread the
    // view emits on.
    disposables += container.editEntryClicks
        .subscribe {
          listener.openEditEntry(it.entryId, it.date)
        }

    // A click is dropped until both the type stream and the day stream have emitted once. After
    // that it pairs with their latest values: if the day stream last emitted Tuesday, the create
    // screen opens for Tuesday. The click's own Unit is ignored.
    disposables += container
        .createEntryClicks
        .withLatestFrom(timesheetTypes, selectedDayInteractor.selectedDay())
        .subscribe { (_, type, date) ->
          NavigatorHolder.navigator?.trackCreateEntryPressed()
          listener.openCreateEntry(type, date)
        }

    // Pairs clicks with the latest values in the same way as create-entry clicks, but tracks and
    // opens a break.
    disposables += container.createBreakClicks
        .withLatestFrom(timesheetTypes, selectedDayInteractor.selectedDay())
        .subscribe { (_, type, date) ->
          NavigatorHolder.navigator?.trackCreateBreakPressed()
          listener.openCreateBreak(type, date)
        }
  }

  /**
   * Ends every subscription started in onAttach(), so no view update or navigation follows.
   */
  override fun onDetach() {
    disposables.clear()
    super.onDetach()
  }

  interface TimesheetsNavigator {
    fun openEditEntry(entryId: EntryId, date: LocalDate)

    fun openCreateBreak(
        timesheetType: TimesheetType,
        selectedDay: LocalDate
    )

    fun openCreateEntry(
        timesheetType: TimesheetType,
        selectedDay: LocalDate
    )
  }
}
