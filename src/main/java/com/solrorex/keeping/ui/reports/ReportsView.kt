/*
 * Shows one report page per entry of the date list in a swipeable pager with a tab strip, and
 * reports the date the user lands on through dateSelections. setData installs a new pager adapter
 * whose pages are ReportViews built from the data's presenter factory, setToday seeds the first
 * date, and swiping updates selectedDate through the page listener. The selectedDate setter both
 * moves the pager and emits, and it ignores null and repeated dates, so a swipe that feeds back
 * into it emits once. Page titles are worked out relative to today.
 */
package com.solrorex.keeping.ui.reports

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ui.reports.daterange.DateRangeType
import com.solrorex.keeping.ui.reports.reportpage.ReportView
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.screen_reports.view.*
import org.joda.time.LocalDate

/**
 * Implements ReportsContainer; the pager, tab strip, toolbar and pull-down panel are views from
 * the screen_reports layout.
 */
internal class ReportsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : LazyPresenterConstraintLayout(context, attributeSet, defStyle), ReportsContainer {

    /**
     * Emits each newly selected date, whether it was reached by swiping or by the first setToday.
     */
    override val dateSelections: PublishSubject<LocalDate> = PublishSubject.create<LocalDate>()
    private val pageChangeListener = PageChangeListener()

    var data: ReportsData? = null
        private set

    var selectedDateRangeType: DateRangeType? = null
        private set

    var today: LocalDate? = null
        private set

    /**
     * The setter ignores null and the date already held, jumps the pager to the date's position in
     * the current data, then emits the date.
     */
    private var selectedDate: LocalDate? = null
        set(value) {
            if (value == null) return
            if (selectedDate == value) return
            field = value

            data?.dateList?.let {
                viewPager.currentItem = it.indexOf(value)
            }

            dateSelections.onNext(value)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Nothing is wired up in the layout editor preview.
        if (isInEditMode) {
            return
        }

        viewPager.addOnPageChangeListener(pageChangeListener)
        // Tapping the toolbar's text opens or closes the pull-down panel.
        toolbar.onTextClickListener = {
            pullDownLayout.toggle()
        }
    }

    /**
     * A null value clears both adapters; otherwise a fresh adapter replaces the old one and the
     * pager returns to the held date.
     */
    override fun setData(reportsData: ReportsData?) {
        data = reportsData

        if (reportsData == null) {
            viewPager.adapter = null
            tabLayout.adapter = null
            return
        }

        // The flag swallows one page selection fired while the adapter is swapped and the pager
        // repositioned, so that selection neither overwrites selectedDate nor emits; it is cleared
        // afterwards in case none fired.
        pageChangeListener.suppressNextSelection = true
        viewPager.adapter = ReportsPagerAdapter(reportsData)
        tabLayout.setUpWithViewPager(viewPager)

        selectedDate?.also {
            val selectedDate = it
            viewPager.currentItem = reportsData.dateList.indexOf(selectedDate)
        }
        pageChangeListener.suppressNextSelection = false
    }

    /**
     * Only collapses the pull-down panel; the passed type is not kept.
     */
    override fun setSelectedDateRangeType(dateRangeType: DateRangeType?) {
        pullDownLayout.collapse()
    }

    /**
     * Stores today for page titles and seeds selectedDate from it only while no date is held, so a
     * later today never moves a date the user has chosen.
     */
    override fun setToday(today: LocalDate?) {
        this.today = today

        val value = today ?: return
        if (selectedDate != null) return
        selectedDate = value
    }

    private inner class ReportsPagerAdapter(
        private val reportsData: ReportsData
    ) : PagerAdapter() {

        override fun getCount(): Int {
            return reportsData.dateList.count
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        /**
         * Each page gets its own presenter for its date range; the view is inflated unattached,
         * added by hand and returned as the page key, which isViewFromObject compares by equality
         * and destroyItem removes.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val dateData = reportsData.dateList.elementAt(position)
            val reportPresenter = reportsData.reportPresenterFactory.create(dateData.range)
            val view = LayoutInflater.from(container.context)
                .inflate(LayoutIds.view_report, container, false) as ReportView
            view.setPresenter(reportPresenter)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Titles are relative to today, which falls back to the device date when setToday has
            // not supplied one.
            val today = today ?: LocalDate.now()
            val res = resources

            val dateData = reportsData.dateList.elementAt(position)
            val date = dateData.date

            val title =
                when (dateData.type) {
                    is DateRangeType.WeekType -> {
                        // Week pages read this week, previous week or a week number; a different
                        // calendar year adds its last two digits, so week 12 of 2019 seen in 2020
                        // gets 12 and 19.
                        if (dateData.range.contains(today)) {
                            res.getString(StringIds.reports_thisweek)
                        } else if (dateData.range.contains(today.minusWeeks(1))) {
                            res.getString(StringIds.reports_previousweek)
                        } else {
                            if (today.year != dateData.date.year) {
                                res.getString(
                                    StringIds.reports_weekandyear,
                                    date.weekOfWeekyear,
                                    date.year % 100
                                )
                            } else {
                                res.getString(
                                    StringIds.reports_week,
                                    date.weekOfWeekyear
                                )
                            }
                        }
                    }
                    is DateRangeType.MonthType -> {
                        if (dateData.range.contains(today)) {
                            res.getString(StringIds.reports_thismonth)
                        } else if (dateData.range.contains(today.minusMonths(1))) {
                            res.getString(StringIds.reports_previousmonth)
                        } else {
                            // Older months are formatted by the platform as month and year,
                            // without a day.
                            DateUtils.formatDateTime(
                                this@ReportsView.context,
                                date.toDateTimeAtCurrentTime().millis,
                                DateUtils.FORMAT_NO_MONTH_DAY
                            )
                        }
                    }
                    is DateRangeType.YearType -> {
                        // Year pages read this year, previous year or the plain year number.
                        if (dateData.range.contains(today)) {
                            res.getString(StringIds.reports_thisyear)
                        } else if (dateData.range.contains(today.minusYears(1))) {
                            res.getString(StringIds.reports_previousyear)
                        } else {
                            date.year.toString()
                        }
                    }
                    is DateRangeType.Custom -> {
                        // Custom ranges show the platform-formatted span from the start date to
                        // the end date.
                        DateUtils.formatDateRange(
                            this@ReportsView.context,
                            dateData.range.start.toDateTimeAtCurrentTime().millis,
                            dateData.range.endInclusive.toDateTimeAtCurrentTime().millis,
                            DateUtils.FORMAT_SHOW_DATE
                        )
                    }
                }

            return title
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {

        // When set, the next page selection is ignored once.
        var suppressNextSelection: Boolean = false

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        /**
         * Turns a page change into a new selectedDate, and the setter then emits it.
         */
        override fun onPageSelected(position: Int) {
            if (suppressNextSelection) {
                suppressNextSelection = false
                return
            }

            // Nothing happens while no data is set.
            val dateData = data?.dateList?.elementAt(position) ?: return

            selectedDate = dateData.date
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }
}
