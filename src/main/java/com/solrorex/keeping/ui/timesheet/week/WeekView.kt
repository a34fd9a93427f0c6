/*
 * Shows a timesheet as a ViewPager of day pages with a tab strip and a pull-down calendar, and
 * turns taps, swipes and date picks into Rx streams. Callers push state in through presenters,
 * selectedDate, firstDayOfWeek and breaksEnabled. selectedDate moves the pager and the calendar,
 * and each page change feeds back through DayPageChangeListener into daySelections.
 * DayPagerAdapter builds one DayTimesheetView per WeekItem and keeps page view state in a shared
 * SparseArray. Saved pager state waits in pagerState until presenters is set, since the pager has
 * no pages to restore into before that.
 */
package com.solrorex.keeping.ui.timesheet.week

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding3.view.clicks
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.MyFloatingActionsMenu
import com.google.android.material.tabs.TabLayout
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.solrorex.keeping.EntryId
import com.solrorex.keeping.organisation.Settings.FirstDayOfWeek
import com.solrorex.keeping.organisation.Settings.FirstDayOfWeek.*
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions.getLocationOnScreen
import com.solrorex.keeping.ui.timesheet.CalendarPullDownLayout
import com.solrorex.keeping.ui.timesheet2.DayTimesheetView
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import org.joda.time.LocalDate
import java.util.Calendar
import java.util.concurrent.TimeUnit

class WeekView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : LazyPresenterConstraintLayout(context, attrs), WeekScreen {

    private val pagerAdapter = DayPagerAdapter()

    /**
     * Pager state from onRestoreInstanceState, held until the next presenters assignment applies
     * it and sets this back to null.
     */
    private var pagerState: Parcelable? = null

    private var firstDayOfWeekField: FirstDayOfWeek = MONDAY

    private var breaksEnabledField = true

    private val daySelectionsSubject = PublishSubject.create<LocalDate>()

    private val editEntryClicksSubject = PublishSubject.create<EntryId>()

    /**
     * Exposed as PublishSubject so this view and its inner listeners can call onNext; subscribers
     * only see selections made after they subscribe.
     */
    override val daySelections: PublishSubject<LocalDate> get() = daySelectionsSubject

    override val editEntryClicks: PublishSubject<EntryId> get() = editEntryClicksSubject

    override val createBreakClicks: Observable<Unit> get() = createBreakClicksLazy.value

    override val createEntryClicks: Observable<Unit> get() = createEntryClicksLazy.value

    /**
     * The lambda runs on first access, so createEntryClicks must not be read before the layout is
     * inflated. throttleFirst passes a click and drops any others in the following second, so taps
     * at 0.0 s, 0.4 s and 1.2 s emit twice.
     */
    private val createEntryClicksLazy = lazy {
        Observable.create(ObservableOnSubscribe<Unit> { emitter ->
            findViewById<MyFloatingActionsMenu>(ViewIds.createEntryButton).setAddButtonOnClickListener {
                emitter.onNext(Unit)
            }
        }).throttleFirst(1L, TimeUnit.SECONDS)
    }

    /**
     * Same one-second throttle as the entry stream; each click that passes also collapses the
     * entry menu at once, before subscribers receive it.
     */
    private val createBreakClicksLazy = lazy {
        findViewById<FloatingActionButton>(ViewIds.createBreakButton).clicks()
                .throttleFirst(1L, TimeUnit.SECONDS)
                .doOnNext(Consumer<Unit> { findViewById<MyFloatingActionsMenu>(ViewIds.createEntryButton).collapseImmediately() })
    }

    override var breaksEnabled: Boolean
        get() = breaksEnabledField
        set(value) {
            breaksEnabledField = value
            // The entry menu's expandable flag mirrors this value; the field only serves the
            // getter.
            findViewById<MyFloatingActionsMenu>(ViewIds.createEntryButton).expandable = value
        }

    override var firstDayOfWeek: FirstDayOfWeek
        get() = firstDayOfWeekField
        set(value) {
            firstDayOfWeekField = value
            // Maps the setting to java.util.Calendar day constants for the calendar, so SUNDAY
            // becomes Calendar.SUNDAY (1) and MONDAY becomes Calendar.MONDAY (2).
            findViewById<CalendarPullDownLayout>(ViewIds.calendarPullDownLayout).firstDayOfWeek = (when (value) {
                MONDAY -> Calendar.MONDAY
                TUESDAY -> Calendar.TUESDAY
                WEDNESDAY -> Calendar.WEDNESDAY
                THURSDAY -> Calendar.THURSDAY
                FRIDAY -> Calendar.FRIDAY
                SATURDAY -> Calendar.SATURDAY
                SUNDAY -> Calendar.SUNDAY
            })
        }

    override var presenters = listOf<WeekItem>()
        set(presenters) {
            field = presenters
            // Notifies first so the pager's page count matches the new list before state is
            // restored or a page is picked.
            pagerAdapter.notifyDataSetChanged()

            // Saved pager state wins once and is then cleared; otherwise re-assigning selectedDate
            // runs its setter again, so a date chosen before these pages existed can now be found
            // by index.
            val pagerState = pagerState
            if (pagerState != null) {
                findViewById<ViewPager>(ViewIds.timesheetViewPager).onRestoreInstanceState(pagerState)
                this.pagerState = null
            } else {
                selectedDate = selectedDate
            }
        }

    override var selectedDate: LocalDate? = null
        set(selectedDate) {
            field = selectedDate
            // A null date is stored but leaves the pager and the calendar where they are.
            selectedDate ?: return

            // indexOfFirst gives -1 when no page has this date, and then only the calendar moves.
            // With pages for Monday to Sunday and Wednesday selected, index is 2 and the pager
            // scrolls there with animation.
            val index = presenters.indexOfFirst { it.date == selectedDate }
            if (index >= 0) {
                findViewById<ViewPager>(ViewIds.timesheetViewPager).setCurrentItem(index, true)
            }
            findViewById<CalendarPullDownLayout>(ViewIds.calendarPullDownLayout).selectedDate = selectedDate.toDate()
        }

    /**
     * Set just before each editEntryClicks emission, so a subscriber can read the entry view that
     * was tapped.
     */
    var lastClickedEntryView: View? = null

    override fun collapseCalendar() {
        findViewById<CalendarPullDownLayout>(ViewIds.calendarPullDownLayout).toggle()
    }

    /**
     * Wires the children once the layout exists; in the layout editor nothing is wired. A calendar
     * pick only emits and collapses the calendar, and the pager moves only when selectedDate is
     * set.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) return
        // Tab titles come from DayPagerAdapter.getPageTitle, that is, each WeekItem's dateText.
        findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(findViewById(ViewIds.timesheetViewPager))
        findViewById<CalendarPullDownLayout>(ViewIds.calendarPullDownLayout).onDateChangedListener = OnDateSelectedListener { _, calendarDay, _ ->
            daySelections.onNext(LocalDate.fromDateFields(calendarDay.date))
            findViewById<CalendarPullDownLayout>(ViewIds.calendarPullDownLayout).collapse()
        }
        with(findViewById<ViewPager>(ViewIds.timesheetViewPager)) {
            adapter = pagerAdapter
            addOnPageChangeListener(DayPageChangeListener())
        }
    }

    /**
     * Measures twice: the first pass gives the calendar its width, the tile width is set to a
     * seventh of it, and the second pass lays out with that tile width. A 700 px calendar gets 100
     * px tiles, and 703 px also gives 100 by integer division.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isInEditMode) return
        findViewById<CalendarPullDownLayout>(ViewIds.calendarPullDownLayout).calendarView?.let {
            val width = findViewById<CalendarPullDownLayout>(ViewIds.calendarPullDownLayout)?.calendarView?.measuredWidth ?: 0
            it.setTileWidth(width / 7)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // A touch down anywhere outside the break button closes the entry menu.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                val breakButton = findViewById<FloatingActionButton>(ViewIds.createBreakButton)
                val breakButtonPos = breakButton.getLocationOnScreen()
                val viewPos = getLocationOnScreen()

                // Converts the button's screen position into this view's coordinates, which is the
                // frame of ev.x and ev.y. A 56 px button at screen (900, 1500) in a view at (0,
                // 200) spans 900 to 956 across and 1300 to 1356 down.
                val breakLeft = breakButtonPos[0] - viewPos[0]
                val breakTop = breakButtonPos[1] - viewPos[1]
                val breakRight = breakLeft + breakButton.width
                val breakBottom = breakTop + breakButton.height

                // Edges count as inside. In both branches the event still reaches super, so
                // collapsing the menu never consumes the touch.
                if (ev.x >= breakLeft && ev.x <= breakRight && ev.y >= breakTop && ev.y <= breakBottom) {
                    super.dispatchTouchEvent(ev)
                } else {
                    findViewById<MyFloatingActionsMenu>(ViewIds.createEntryButton).collapse()
                    super.dispatchTouchEvent(ev)
                }
            } else {
                super.dispatchTouchEvent(ev)
            }

    /**
     * Unwraps the Bundle built by onSaveInstanceState; any other state goes to super unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            pagerState = state.getParcelable("viewpager_state")
            super.onRestoreInstanceState(state.getParcelable("super_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = Bundle()
        state.putParcelable("super_state", super.onSaveInstanceState())
        // Kept under its own key because it is applied later, in the presenters setter, not in
        // onRestoreInstanceState.
        state.putParcelable("viewpager_state", findViewById<ViewPager>(ViewIds.timesheetViewPager).onSaveInstanceState())
        return state
    }

    private inner class DayPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        override fun onPageSelected(position: Int) {
            presenters[position].date.let {
                // Programmatic moves from selectedDate also land here; echoing them back would chase
                // a selection still on its way to selectedDate, page to page without end.
                if (it != selectedDate) daySelections.onNext(it)
                // The calendar follows every page change, programmatic ones included.
                findViewById<CalendarPullDownLayout>(ViewIds.calendarPullDownLayout).selectedDate = it.toDate()
            }
        }
    }

    private inner class DayPagerAdapter : PagerAdapter() {
        /**
         * Shared by all pages and keyed by view id; destroyItem and saveState fill it, and
         * instantiateItem reads it.
         */
        private var hierarchyStates = SparseArray<Parcelable>()

        override fun getCount(): Int = presenters.count()

        override fun saveState(): Parcelable? {
            // Only pages still attached to the pager are saved here; pages already removed wrote
            // their state in destroyItem.
            val views = (0 until findViewById<ViewPager>(ViewIds.timesheetViewPager).childCount).map {
                findViewById<ViewPager>(ViewIds.timesheetViewPager).getChildAt(it)
            }
            views.filter { it.isSaveFromParentEnabled }.forEach {
                it.saveHierarchyState(hierarchyStates)
            }
            val bundle = Bundle()
            bundle.putSparseParcelableArray("views", hierarchyStates)
            return bundle
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view = container.inflateItemView<DayTimesheetView>(LayoutIds.view_daytimesheet)

            // The page root's id is its position, so its entry in hierarchyStates is found again
            // when that position is rebuilt.
            view.id = position

            view.setPresenter(presenters[position].presenter)
            // Restored before addView from whatever destroyItem, saveState or restoreState left
            // for this id.
            view.restoreHierarchyState(hierarchyStates)
            container.addView(view)

            view.setEntryClickListener { entryId: EntryId, view: View ->
                this@WeekView.lastClickedEntryView = view
                editEntryClicks.onNext(entryId)
            }

            return view
        }

        /**
         * With attachToRoot false the inflated view itself is returned, given the container's
         * layout params, and the caller adds it.
         */
        fun <T : View> ViewGroup.inflateItemView(layoutResId: Int, attachToRoot: Boolean = false): T {
            return LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot) as T
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        // Every page is recreated whenever the data set changes.
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (`object` as? View)?.run {
                saveHierarchyState(hierarchyStates)
                container.removeView(this)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return presenters[position].dateText
        }

        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            (state as? Bundle)?.run {
                // The class loader is set before reading so the Parcelables inside can be
                // unmarshalled.
                classLoader = loader
                hierarchyStates = getSparseParcelableArray("views")
            }
        }
    }
}
