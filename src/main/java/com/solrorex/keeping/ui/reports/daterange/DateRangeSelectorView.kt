/*
 * Lets the user pick a date range on a MaterialCalendarView, then reports it to
 * rangeSelectionListener when OK is pressed, or reports a dismissal on cancel. Both calendar
 * listeners feed selectedRange, whose setter keeps the OK button and the title in step with the
 * current pick.
 */
package com.solrorex.keeping.ui.reports.daterange

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import org.joda.time.LocalDate

class DateRangeSelectorView @JvmOverloads constructor(context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * The setter enables OK only for a non-null range and picks the title: the start prompt when
     * empty, a formatted range when the dates differ, and the end prompt for a single day. Both
     * ends use the current time of day, so they lie whole days apart.
     */
    private var selectedRange: Pair<LocalDate, LocalDate>? = null
        set(value) {
            field = value
            findViewById<Button>(ViewIds.okButton).isEnabled = value != null
            findViewById<TextView>(ViewIds.titleTV).text = when {
                value == null -> context.getString(StringIds.reports_selectrange_title_start)
                value.first != value.second -> DateUtils.formatDateRange(context,
                    value.first.toDateTimeAtCurrentTime().millis,
                    value.second.toDateTimeAtCurrentTime().millis,
                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE)
                else -> context.getString(StringIds.reports_selectrange_title_end)
            }
        }
    var rangeSelectionListener: DateRangeSelectionListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor no listeners are wired.
        if (isInEditMode) {
            return
        }
        findViewById<Button>(ViewIds.okButton).setOnClickListener {
            // Does nothing while no range is selected.
            selectedRange?.let { (start, end) -> rangeSelectionListener?.onDateRangeSelected(start, end) }
        }
        findViewById<Button>(ViewIds.cancelButton).setOnClickListener {
            rangeSelectionListener?.onDismissed()
        }
        findViewById<MaterialCalendarView>(ViewIds.calendarView).selectionMode = MaterialCalendarView.SELECTION_MODE_RANGE
        findViewById<MaterialCalendarView>(ViewIds.calendarView).setOnRangeSelectedListener { _, dates ->
            if (dates.size < 2) {
                selectedRange = null
            } else {
                selectedRange = LocalDate.fromDateFields(dates.first().date) to LocalDate.fromDateFields(dates.last().date)
            }
        }
        findViewById<MaterialCalendarView>(ViewIds.calendarView).setOnDateChangedListener { _, date, _ ->
            selectedRange = when (findViewById<MaterialCalendarView>(ViewIds.calendarView).selectedDate) {
                null -> null
                else -> LocalDate.fromDateFields(date.date) to LocalDate.fromDateFields(date.date)
            }
        }
    }
}
