/*
 * Builds the timesheet screen from a day pager, a pull-down calendar, a date strip and a floating
 * create menu, and exposes their events as the observables of TimesheetsView2. Day selections from
 * all three children are merged into one stream, and select pushes a chosen date back into each of
 * them so they stay in step. The formatter, source and break settings are passed on to the child
 * views rather than kept here.
 */
package com.solrorex.keeping.ui.timesheet.timesheets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.MyFloatingActionsMenu
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.formatting.DateFormatter
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.timesheet.CalendarPullDownLayout
import com.solrorex.keeping.ui.timesheet.timesheets.TimesheetsView2.EditEntryClick
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import org.joda.time.LocalDate
import java.util.concurrent.TimeUnit

class TimesheetsView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attributeSet, defStyleAttr),
  TimesheetsView2 {

  var breaksEnabled: Boolean = true
    set(value) {
      createEntryButton.expandable = value
    }

  override var dateFormatter: DateFormatter? = null
    set(value) {
      datesBar.formatter = value
    }

  override var timesheetsSource: TimesheetsSource? = null
    set(value) {
      timesheetsViewPager.timesheetsSource = value
    }

  private val timesheetsViewPager: TimesheetsViewPager get() = findViewById(ViewIds.timesheetsViewPager)
  private val calendarPullDownLayout: CalendarPullDownLayout get() = findViewById(ViewIds.calendarPullDownLayout)
  private val datesBar: DatesBar get() = findViewById(ViewIds.datesBar)
  private val createEntryButton: MyFloatingActionsMenu get() = findViewById(ViewIds.createEntryButton)
  private val createBreakButton: FloatingActionButton get() = findViewById(ViewIds.createBreakButton)

  override val daySelections: Observable<LocalDate>
    get() = timesheetsViewPager.daySelections
        .mergeWith(calendarPullDownLayout.dateChanges)
        .mergeWith(datesBar.dateSelections)

  /**
   * Before mapping, the tapped view is stored so lastClickedEntryView can reach it; the emitted
   * click keeps only the entry id and date.
   */
  override val editEntryClicks: Observable<EditEntryClick>
    get() = timesheetsViewPager.editEntryClicks
        .doOnNext { lastClickedEntry = it.clickedView }
        .map { EditEntryClick(it.entryId, it.date) }

  override val createBreakClicks: Observable<Unit>
    get() = createBreakClicksLazy.value

  override val createEntryClicks: Observable<Unit>
    get() = createEntryClicksLazy.value

  private var lastClickedEntry: View? = null
  val lastClickedEntryView get() = lastClickedEntry

  /**
   * Held lazily so every read of createEntryClicks returns the same throttled observable;
   * throttleFirst lets one click through and drops the rest for one second.
   */
  private val createEntryClicksLazy = lazy {
    Observable.create<Unit> { emitter ->
      createEntryButton.setAddButtonOnClickListener {
        emitter.onNext(Unit)
      }
    }.throttleFirst(1, TimeUnit.SECONDS)
  }

  /**
   * Collapses the menu as soon as a break click passes the throttle.
   */
  private val createBreakClicksLazy = lazy {
    createBreakButton.clicks()
        .throttleFirst(1, TimeUnit.SECONDS)
        .doOnNext { createEntryButton.collapseImmediately() }
  }

  /**
   * The date strip and the pager ignore a date equal to their current one, so selecting the day
   * already shown neither relabels the strip nor moves the pager.
   */
  override fun select(date: LocalDate) {
    calendarPullDownLayout.selectedDate = date.toDate()
    datesBar.selectedDate = date
    timesheetsViewPager.selectDate(date)
  }
}
