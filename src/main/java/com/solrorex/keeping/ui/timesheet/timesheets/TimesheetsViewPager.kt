/*
 * Pages through days as an endless horizontal list, one DayTimesheetView per day, and maps each
 * page position to a date counted from a fixed first date. A TimesheetsSource supplies a presenter
 * for each date; each page holder acquires it on bind and releases it on recycle. Swipes update
 * selectedDate and emit on daySelections, selectDate scrolls the pager from code, and entry taps
 * on any page reach editEntryClicks with their date and view. selectedDate is kept through state
 * saving, so a source that arrives later can jump straight to it.
 */
package com.solrorex.keeping.ui.timesheet.timesheets

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.solrorex.keeping.EntryId
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ui.timesheet2.DayTimesheetView
import com.solrorex.keeping.ui.timesheet2.TimesheetView
import com.nhaarman.triad.Presenter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.joda.time.Days
import org.joda.time.LocalDate

internal class TimesheetsViewPager @JvmOverloads constructor(
  context: Context,
  private val attributeSet: AttributeSet? = null,
  private val defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
  /**
   * Refreshes every page for the new source; scrollToSelectedDate jumps to selectedDate only when
   * the previous source was null.
   */
  var timesheetsSource: TimesheetsSource? = null
    set(value) {
      val oldValue = field
      field = value
      pagerAdapter.notifyDataSetChanged()
      scrollToSelectedDate(oldValue)
    }

  private val pagerAdapter = TimesheetsPagerAdapter()

  private var selectedDate: LocalDate? = null

  private val editEntryClickSubject = PublishSubject.create<EditEntryClick>()
  data class EditEntryClick(val entryId: EntryId, val date: LocalDate, val clickedView: View)

  val editEntryClicks: Observable<EditEntryClick> = editEntryClickSubject

  private val daySelectionsSubject = PublishSubject.create<LocalDate>()
  val daySelections get() = daySelectionsSubject.hide()

  /**
   * The pager is built lazily with this view's own attributes and is attached only in
   * onFinishInflate.
   */
  private val viewPager2Lazy = lazy { ViewPager2(context, attributeSet, defStyleAttr) }

  private val viewPager2 by viewPager2Lazy

  override fun onFinishInflate() {
    super.onFinishInflate()

    addView(viewPager2)
    viewPager2.apply {
      adapter = pagerAdapter
      registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          // Landing on position 0 leaves selectedDate and daySelections untouched.
          if (position == 0) {
            return
          }
          val date = pagerAdapter.dateAt(position)
          selectedDate = date
          daySelectionsSubject.onNext(date)
        }
      })
    }
  }

  /**
   * The date is saved as its ISO text, which LocalDate.parse reads back; restoring expects the
   * Bundle built here.
   */
  override fun onSaveInstanceState(): Parcelable? {
    return Bundle().also {
      it.putParcelable("super_state", super.onSaveInstanceState())
      it.putString("selected_date", selectedDate?.toString())
    }
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    val bundle = state as Bundle
    super.onRestoreInstanceState(bundle.getParcelable("super_state"))
    selectedDate = bundle.getString("selected_date")?.let { LocalDate.parse(it) }
  }

  fun selectDate(date: LocalDate) {
    if (selectedDate == date) {
      return
    }
    selectedDate = date
    selectedDate = date
    viewPager2.setCurrentItem(pagerAdapter.positionOf(date), true)
  }

  private fun scrollToSelectedDate(oldSelectedDate: TimesheetsSource?) {
    if (oldSelectedDate != null) {
      return
    }
    val newDate = selectedDate ?: return
    viewPager2.setCurrentItem(pagerAdapter.positionOf(newDate), false)
  }

  private inner class DayPageHolder(val dayView: DayTimesheetView) : RecyclerView.ViewHolder(dayView) {
    private var presenter: Presenter<TimesheetView>? = null

    fun bind(date: LocalDate, presenter: Presenter<TimesheetView>) {
      swapPresenter(presenter)
      dayView.setEntryClickListener { entryId, view ->
        editEntryClickSubject.onNext(EditEntryClick(entryId, date, view))
      }
    }

    /**
     * Runs 50 ms later on the view's message queue and releases the old presenter before the new
     * one acquires dayView; queued swaps run in the order they were posted.
     */
    private fun swapPresenter(newPresenter: Presenter<TimesheetView>?) {
      postDelayed({
        presenter?.release(dayView)
        presenter = newPresenter
        newPresenter?.acquire(dayView)
      }, 50)
    }

    fun unbind() {
      dayView.showLoading()
      swapPresenter(null)
    }
  }

  private inner class TimesheetsPagerAdapter : RecyclerView.Adapter<DayPageHolder>() {
    private val firstReachableDate: LocalDate = LocalDate.parse("2010-10-10")

    /**
     * Positions count whole days from firstReachableDate: a date five days after it is position 5,
     * and dateAt(5) maps back to that date.
     */
    fun positionOf(date: LocalDate) = Days.daysBetween(firstReachableDate, date).days

    fun dateAt(position: Int): LocalDate {
      return firstReachableDate.plusDays(position)
    }

    override fun onBindViewHolder(holder: DayPageHolder, position: Int) {
      val date = dateAt(position)
      // Binding happens only while getItemCount is non-zero, which needs a non-null source.
      holder.bind(date, timesheetsSource!!.getTimesheets(date))
    }

    override fun getItemCount() = if (timesheetsSource == null) {
      0
    } else {
      Int.MAX_VALUE
    }

    override fun onViewRecycled(holder: DayPageHolder) = holder.unbind()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayPageHolder {
      val view = LayoutInflater.from(parent.context)
          .inflate(LayoutIds.view_daytimesheet, parent, false) as DayTimesheetView
      return DayPageHolder(view)
    }
  }
}
