/*
 * Toolbar for the timesheet screen. It shows the organisation name as title, the date as subtitle,
 * and a "today" action view with a day label and icon from the inflated menu. The title and
 * subtitle TextViews are found by matching their text after each set. Their click listeners feed
 * one subject behind the calendar-click stream. Each click stream lets through only its first
 * event per window. The menu helpers need onFinishInflate to have inflated the menu first.
 */
package com.solrorex.keeping.ui.timesheet.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solrorex.keeping.resources.Dimen
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.resources.ItemIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.PresenterToolbar
import com.jakewharton.rxbinding3.appcompat.navigationClicks as toolbarNavigationClicks
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class TimesheetToolbar
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
  : PresenterToolbar(context, attrs, defStyleAttr), TimesheetToolbarView {

  // Emits once per title or subtitle tap, and has no other source.
  private val calendarSubject = PublishSubject.create<Unit>()

  private fun getDayIV(): ImageView? {
    val action = menu.findItem(ViewIds.today).actionView
    return action?.findViewById(ViewIds.dayIV)
  }

  private fun getDayTV(): TextView? {
    val action = menu.findItem(ViewIds.today).actionView
    return action?.findViewById(ViewIds.dayTV)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    inflateMenu(ItemIds.timesheet)
  }

  // Looks up the action view at call time; if the item has none, the stream is empty. Only the
  // first click in each one-second window passes.
  override fun todayClicks(): Observable<out Any> {
    val action = menu.findItem(ViewIds.today).actionView
    // Clicks on the "today" action view
    return action?.let { it.clicks() }?.throttleFirst(1, TimeUnit.SECONDS) ?: Observable.empty()
  }

  // With a 200 ms window, two taps 150 ms apart give one event.
  override fun calendarClicks(): Observable<out Any> {
    return calendarSubject.throttleFirst(200, TimeUnit.MILLISECONDS)
  }

  override fun navigationClicks(): Observable<Unit> {
    // Clicks on the toolbar's navigation icon
    return toolbarNavigationClicks().throttleFirst(1, TimeUnit.SECONDS)
  }

  // The search runs after setTitle so it sees the text just set. The first child TextView whose
  // text equals the name gets the calendar listener.
  override var organisationName: String? = null
    set(value) {
      setTitle(value)
      (0 until childCount).map { getChildAt(it) }.filterIsInstance<TextView>().filter { it.text == value }.firstOrNull()?.apply {
        setOnClickListener { calendarSubject.onNext(Unit) }
      }
    }

  // Like the title, the subtitle TextView is found by its text after it is set. It gets a trailing
  // drop-down arrow, padding and the same calendar listener.
  override var date: String = ""
    set(value) {
      subtitle = value

      (0 until childCount).map { getChildAt(it) }.filterIsInstance<TextView>().firstOrNull { it.text == value }?.apply {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            DrawableIds.ic_drop_down_white,
            0
        )
        compoundDrawablePadding = resources.getDimensionPixelSize(Dimen.spacing_6)
        setOnClickListener { calendarSubject.onNext(Unit) }
      }
    }

  override var day: String = ""
    set(value) {
      getDayTV()?.text = value
    }

  // Setting true disables the today item and makes its day text and icon INVISIBLE, which keeps
  // their layout space. Setting false makes them enabled and VISIBLE again.
  override var todaySelected: Boolean = false
    set(value) {
      menu.findItem(ViewIds.today).isEnabled = !value
      getDayTV()?.isEnabled = !value
      getDayTV()?.visibility = if (value) View.INVISIBLE else View.VISIBLE
      getDayIV()?.isEnabled = !value
      getDayIV()?.visibility = if (value) View.INVISIBLE else View.VISIBLE
    }
}
