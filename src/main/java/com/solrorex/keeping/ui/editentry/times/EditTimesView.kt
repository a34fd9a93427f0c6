/*
 * Shows an entry's start time, end time and duration, and lets the user change the times in
 * 24-hour picker dialogs. While the view is attached to the window, throttled clicks on each time
 * layout open a picker preset to the last shown time. The picker's outcome is emitted on the
 * matching subject for the presenter.
 */
package com.solrorex.keeping.ui.editentry.times

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding2.view.clicks
import com.solrorex.keeping.R
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.view_edittimes.view.*
import org.joda.time.LocalTime
import java.util.concurrent.TimeUnit

class EditTimesView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), EditTimesScreen {

  override val endTimeSelections: Observable<TimePickerResult> get() = endTimeSubject

  override val startTimeSelections: Observable<TimePickerResult> get() = startTimeSubject

  val durationText: String? = null

  /**
   * PublishSubject delivers only to current subscribers, so a result picked while no presenter is
   * subscribed is lost.
   */
  private val startTimeSubject = PublishSubject.create<TimePickerResult>()

  private val endTimeSubject = PublishSubject.create<TimePickerResult>()

  private val subscriptions = CompositeDisposable()

  /**
   * Presets the start picker and holds the current time until showStartTime runs.
   */
  private var startTime = LocalTime.now()

  /**
   * Null means no end time, and the end picker then opens at the current time.
   */
  private var endTime: LocalTime? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Skips click wiring in the layout editor preview.
    if (isInEditMode) return
    // throttleFirst keeps the first click in each second, so taps at 0 ms and 400 ms open one
    // dialog, not two.
    startTimeLayout.clicks()
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe {
          showStartTimePicker(startTime)
        }
        .addTo(subscriptions)

    endTimeLayout.clicks()
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe {
          showEndTimePicker(endTime ?: LocalTime.now())
        }
        .addTo(subscriptions)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Uses clear rather than dispose, so the next onAttachedToWindow can add to the same
    // container.
    subscriptions.clear()
  }

  override fun setDurationText(text: String?) {
    // INVISIBLE keeps the row's space; null, empty or blank text such as a single space hides it.
    durationTV.visibility = if (text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
    durationTV.text = text
  }

  override fun showEndTime(time: LocalTime?, text: String?) {
    endTime = time
    // Null text means no end time: a gray placeholder string is shown, and otherwise the theme's
    // primary color is restored.
    endTimeTV.setTextColor(if (text == null) ContextCompat.getColor(context, R.color.gray) else primaryTextColor)
    endTimeTV.text = text ?: resources.getString(R.string.entry_notime)
  }

  override fun showStartTime(startTime: LocalTime, text: String) {
    this.startTime = startTime
    startTimeTV.text = text
  }

  private fun showStartTimePicker(time: LocalTime) {
    val dialog =
      TimePickerDialog(context,
          R.style.DialogTheme,
          { _, hourOfDay, minute ->
            startTimeSubject.onNext(TimePickerResult.Success(LocalTime(hourOfDay, minute)))
          },
          time.hourOfDay,
          time.minuteOfHour,
          true)

    // The negative button is relabelled to clear and emits Cleared, letting the user remove a
    // time.
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
        resources.getString(R.string.entry_clear), { _, _ ->
      startTimeSubject.onNext(TimePickerResult.Cleared)
    })

    dialog.show()
  }

  private fun showEndTimePicker(time: LocalTime) {
    val dialog =
      TimePickerDialog(context,
          R.style.DialogTheme,
          { _, hourOfDay, minute ->
            endTimeSubject.onNext(TimePickerResult.Success(LocalTime(hourOfDay, minute)))
          },
          time.hourOfDay,
          time.minuteOfHour,
          true)

    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.entry_clear),
        { _, _ ->
          endTimeSubject.onNext(TimePickerResult.Cleared)
        })

    dialog.show()
  }

  override fun disableTimeLayouts() {
    startTimeLayout.isEnabled = false
    endTimeLayout.isEnabled = false
  }

  /**
   * The theme's textColorPrimary read as a color, white if absent; it is lazy, so it is resolved
   * on the first showEndTime and reused.
   */
  private val primaryTextColor: Int by lazy {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true)

    val attrs = intArrayOf(android.R.attr.textColorPrimary)
    val typedArray = context.obtainStyledAttributes(typedValue.data, attrs)
    val color = typedArray.getColor(0, Color.WHITE)
    typedArray.recycle()
    color
  }


}
