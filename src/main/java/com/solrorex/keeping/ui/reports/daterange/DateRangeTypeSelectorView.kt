/*
 * Shows week, month, year and custom buttons for picking a report range type. Clicks on the
 * fixed-type buttons and custom ranges from a dialog merge into one stream that the presenter
 * subscribes to. The presenter calls setSelectedType to mark the matching button. The custom
 * button opens a dialog whose listener pushes the chosen span into a subject and closes the
 * dialog.
 */
package com.solrorex.keeping.ui.reports.daterange

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jakewharton.rxbinding2.view.clicks
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.joda.time.LocalDate

class DateRangeTypeSelectorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), DateRangeTypeSelectorContainer {

    /**
     * Holds at most one open dialog; it is replaced only through setDialog, so the previous one is
     * dismissed.
     */
    private var dialog: Dialog? = null;
    /**
     * Starts as week until setSelectedType records another type.
     */
    private var selectedType: DateRangeType = DateRangeType.WeekType;
    /**
     * Bridges dialog callbacks into the selection stream; a publish subject delivers only to
     * current subscribers, so a range emitted with no subscriber is not replayed.
     */
    private val customSubject: PublishSubject<DateRangeType.Custom> = PublishSubject.create()
    /**
     * Built lazily so findViewById runs after inflation; each access returns the same merged
     * observable.
     */
    private val selections by lazy {
        val weekSelections = findViewById<TextView>(ViewIds.weekButton).clicks().map(WeekSelectionMapper)
        val monthSelections = findViewById<TextView>(ViewIds.monthButton).clicks().map(MonthSelectionMapper)
        val yearSelections = findViewById<TextView>(ViewIds.yearButton).clicks().map(YearSelectionMapper)

        Observable.merge(weekSelections, monthSelections, yearSelections, customSubject)
    }

    private fun setDialog(dialog: Dialog?) {
        this.dialog?.let { it.dismiss() }
        this.dialog = dialog
    }

    override val dateRangeTypeSelections: Observable<DateRangeType>
        get() = selections

    private fun showRangeDialog() {
        val selectorView = LayoutInflater.from(context).inflate(LayoutIds.view_report_selectrange, this, false) as DateRangeSelectorView;
        selectorView.rangeSelectionListener = object : DateRangeSelectionListener {
            override fun onDateRangeSelected(start: LocalDate, endInclusive: LocalDate) {
                // Dismisses and forgets the dialog before the custom type is emitted.
                setDialog(null);
                customSubject.onNext(DateRangeType.Custom(start, endInclusive))
            }

            override fun onDismissed() {
                setDialog(null)
            }
        }

        setDialog(AlertDialog.Builder(context)
                .setView(selectorView)
                .show())
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<TextView>(ViewIds.customButton).let { button ->
            button.setOnClickListener { showRangeDialog() }
        }
    }

    /**
     * Exactly one button is marked selected for any type, since the four checks are mutually
     * exclusive.
     */
    override fun setSelectedType(value: DateRangeType) {
        findViewById<TextView>(ViewIds.weekButton).isSelected = value is DateRangeType.WeekType
        findViewById<TextView>(ViewIds.monthButton).isSelected = value is DateRangeType.MonthType
        findViewById<TextView>(ViewIds.yearButton).isSelected = value is DateRangeType.YearType
        findViewById<TextView>(ViewIds.customButton).isSelected = value is DateRangeType.Custom
        selectedType = value
    }

    fun getSelectedType(): DateRangeType {
        return selectedType
    }

}
