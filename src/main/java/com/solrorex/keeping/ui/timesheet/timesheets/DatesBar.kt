/*
 * Shows a strip of five day labels centred on selectedDate, two days either side, and turns taps
 * on them into dates. Setting formatter or selectedDate refreshes all five labels through
 * updateDateLabels. The listeners that dateSelections installs work out the tapped day from
 * selectedDate at the moment of the tap, so they always follow the current selection.
 */
package com.solrorex.keeping.ui.timesheet.timesheets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrorex.keeping.formatting.DateFormatter
import com.solrorex.keeping.ViewIds
import io.reactivex.Observable
import org.joda.time.LocalDate

internal class DatesBar @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
  var formatter: DateFormatter? = null
    set(value) {
      if (field == value) {
        return
      }
      field = value

      updateDateLabels()
    }

  /**
   * Null is ignored, so once a date is set it can only be replaced, never cleared; an equal date
   * skips the relabel.
   */
  var selectedDate: LocalDate? = null
    set(value) {
      if (field == value || value == null) {
        return
      }
      field = value

      updateDateLabels()
    }

  private val dateTVLeft2: TextView get() = findViewById(ViewIds.dateTVLeft2)
  private val dateTVLeft1: TextView get() = findViewById(ViewIds.dateTVLeft1)
  private val selectedDateTV: TextView get() = findViewById(ViewIds.selectedDateTV)
  private val dateTVRight1: TextView get() = findViewById(ViewIds.dateTVRight1)
  private val dateTVRight2: TextView get() = findViewById(ViewIds.dateTVRight2)

  /**
   * Each subscription reinstalls the five listeners and replaces those of any earlier subscriber,
   * and disposing clears them all. A tap on a side label emits its offset from selectedDate: with
   * a Friday selected, the right-most label emits Sunday.
   */
  private val dateSelectionsSubject: Observable<LocalDate> = Observable.create { emitter ->
    dateTVLeft2.setOnClickListener { selectedDate?.let { emitter.onNext(it.minusDays(2)) } }
    dateTVLeft1.setOnClickListener { selectedDate?.let { emitter.onNext(it.minusDays(1)) } }
    selectedDateTV.setOnClickListener { selectedDate?.let { emitter.onNext(it) } }
    dateTVRight1.setOnClickListener { selectedDate?.let { emitter.onNext(it.plusDays(1)) } }
    dateTVRight2.setOnClickListener { selectedDate?.let { emitter.onNext(it.plusDays(2)) } }
    emitter.setCancellable {
      dateTVLeft2.setOnClickListener(null)
      dateTVLeft1.setOnClickListener(null)
      selectedDateTV.setOnClickListener(null)
      dateTVRight1.setOnClickListener(null)
      dateTVRight2.setOnClickListener(null)
    }
  }

  val dateSelections get() = dateSelectionsSubject

  /**
   * Returns null until a formatter is set, which leaves the label blank; today's date gets a
   * trailing bullet.
   */
  private fun LocalDate.format(): String? {
    val formatter = this@DatesBar.formatter ?: return null
    val result = formatter.formatWeekdayAndDay(this)
    if (this == LocalDate.now()) {
      return "$result •"
    }
    return result
  }

  private fun updateDateLabels() {
    val date = selectedDate ?: return

    dateTVLeft2.text = date.minusDays(2).format()
    dateTVLeft1.text = date.minusDays(1).format()
    selectedDateTV.text = date.format()
    dateTVRight1.text = date.plusDays(1).format()
    dateTVRight2.text = date.plusDays(2).format()
  }
}
