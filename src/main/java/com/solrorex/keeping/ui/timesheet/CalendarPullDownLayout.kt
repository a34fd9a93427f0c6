package com.solrorex.keeping.ui.timesheet

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Scroller

import com.solrorex.keeping.analytics.NavigatorHolder
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import org.joda.time.LocalDate

import java.util.Date

class CalendarPullDownLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val touchSlop by lazy(TouchSlopProvider(context))
    private val velocityTracker by lazy(VelocityTrackerFactory)
    private val scroller = Scroller(context)
    /**
     * Child order is fixed: 0 is the calendar stub, 1 the tabs, 2 the toolbar.
     */
    private val toolbar by lazy { getChildAt(2) }
    private var lastTouchY: Float = 0f
    private var translationBase: Int = 0
    // Translation of the calendar and tabs, from collapsed (start) to fully expanded (end).
    private var translationRange: IntRange = 0..0
    private var translation: Int = 0
    private var collapsed = true
    private val tabLayout by lazy { getChildAt(1) }
    private val calendarViewStub by lazy { getChildAt(0) as ViewStub }

    var onDateChangedListener: OnDateSelectedListener? = null
        set(value) {
            field = value
            calendarView?.setOnDateChangedListener(value)
        }

    /**
     * share() keeps a single listener for all subscribers; it is removed when the last one
     * unsubscribes.
     */
    val dateChanges: Observable<LocalDate> = Observable
        .create<LocalDate> { emitter: ObservableEmitter<LocalDate> ->
            onDateChangedListener = DateChangeListener(emitter)
            emitter.setCancellable { onDateChangedListener = null }
        }
        .share()

    var calendarView: MaterialCalendarView? = null
        set(value) {
            field = value
            if (value == null) return
            value.setOnDateChangedListener(onDateChangedListener)
            value.state().edit().setFirstDayOfWeek(firstDayOfWeek).commit()
            // Reassigning the stored date runs its setter again, so a freshly inflated calendar
            // picks up a date chosen before it existed.
            selectedDate = selectedDate
        }

    var selectedDate: Date? = null
        set(value) {
            field = value
            calendarView?.setSelectedDate(value)
            calendarView?.currentDate = CalendarDay.from(value)
        }


    var firstDayOfWeek: Int = 0
        set(value) {
            field = value
            calendarView?.state()?.edit()?.setFirstDayOfWeek(value)?.commit()
        }

    // Lets the scroller settle on the collapsed or expanded position, depending on the fling direction.
    private fun fling() {
        // Velocity is in pixels per second.
        velocityTracker.computeCurrentVelocity(1000)
        TimesheetViewHelpers.flingScroller(
            scroller,
            0, translation, 0,
            velocityTracker.yVelocity.toInt(),
            0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE
        )

        // An upward fling always settles collapsed and a downward or zero one always settles
        // expanded, whatever distance the scroller computed. Example: range 0..600, translation
        // 300, velocity +500 gives finalY 600.
        if (velocityTracker.yVelocity < 0 && scroller.finalY > translationRange.first) {
            scroller.finalY = translationRange.first
        }

        if (velocityTracker.yVelocity >= 0 && scroller.finalY < translationRange.last) {
            scroller.finalY = translationRange.last
            NavigatorHolder.navigator?.trackCalendarViewOpenedBySwipe()
        }

        postInvalidateOnAnimation()
    }

    private fun setTranslationY(y: Int) {
        translation = TimesheetViewHelpers.clampToRange(y, translationRange)
        tabLayout.translationY = translation.toFloat()
        calendarView?.translationY = translation.toFloat()
        // Only the exact start of the range counts as collapsed; a partly open calendar is not.
        collapsed = translation == translationRange.start
    }

    fun expand() {
        NavigatorHolder.navigator?.trackCalendarViewOpenedByPress()

        TimesheetViewHelpers.animateRange(
            translation..translationRange.last
        ) { animator: ValueAnimator ->
            setTranslationY(animator.animatedValue as Int)
        }
            .start()
    }

    fun toggle() {
        // A partly open calendar is collapsed, not expanded further.
        if (translation > translationRange.first) {
            collapse()
        } else {
            expand()
        }
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            setTranslationY(scroller.currY)
            postInvalidateOnAnimation()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (calendarView == null) {
                // The calendar is inflated on the first touch down; requestLayout lets onMeasure
                // derive translationRange from its height before any drag.
                calendarView = calendarViewStub.inflate() as MaterialCalendarView?
                requestLayout()
                invalidate()
            }
            velocityTracker.clear()
            velocityTracker.addMovement(ev)
            lastTouchY = ev.y
            // Drags are applied relative to the translation at touch down.
            translationBase = translation
            return super.onInterceptTouchEvent(ev)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            velocityTracker.addMovement(ev)
            // Past the touch slop this layout takes over the gesture from its children; resetting
            // lastTouchY makes the drag start here instead of jumping by the slop.
            if (Math.abs(lastTouchY - ev.y) > touchSlop) {
                lastTouchY = ev.y
                return true
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        TimesheetViewHelpers.layoutView(
            toolbar,
            paddingLeft,
            paddingTop,
            measuredWidth - paddingRight,
            paddingTop + toolbar.measuredHeight
        )

        calendarView?.also {
            // The calendar ends where the toolbar ends, so at translation 0 it sits behind the
            // toolbar, which is child 2 and drawn over it.
            TimesheetViewHelpers.layoutView(
                it,
                paddingLeft,
                paddingTop + toolbar.measuredHeight - it.measuredHeight,
                measuredWidth - paddingRight,
                paddingTop + toolbar.measuredHeight
            )
        }

        TimesheetViewHelpers.layoutView(
            tabLayout,
            paddingLeft,
            paddingTop + toolbar.measuredHeight,
            measuredWidth - paddingRight,
            paddingTop + toolbar.measuredHeight + tabLayout.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(toolbar, widthMeasureSpec, heightMeasureSpec)
        measureChild(tabLayout, widthMeasureSpec, heightMeasureSpec)
        calendarView?.also { gridView ->
            measureChild(gridView, widthMeasureSpec, heightMeasureSpec)
            // The range follows the calendar's measured height, e.g. 600 px gives 0..600.
            translationRange = 0..(calendarView?.measuredHeight ?: 0)
            translationBase = if (collapsed) translationRange.first else 0
        }
        // The height always reserves room for the calendar, even while it is collapsed.
        val height = toolbar.measuredHeight +
                (calendarView?.measuredHeight ?: 0) +
                tabLayout.measuredHeight +
                paddingTop + paddingBottom
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val stateToRestore = if (state is Bundle) {
            collapsed = state.getBoolean("collapsed")
            // Bundles come from onSaveInstanceState, which stores the super state under this key.
            state.getParcelable<Parcelable>("superState")!!
        } else state
        super.onRestoreInstanceState(stateToRestore)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putBoolean("collapsed", collapsed)
        return bundle
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var handled = false
        if (ev.action == MotionEvent.ACTION_MOVE) {
            velocityTracker.addMovement(ev)
            velocityTracker.computeCurrentVelocity(1000)
            // Example: base 100 and finger 50 px below lastTouchY gives 150, which setTranslationY
            // clamps to translationRange.
            setTranslationY(translationBase + (ev.y - lastTouchY).toInt())
            handled = true
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            setTranslationY(translationBase + (ev.y - lastTouchY).toInt())
            fling()
            handled = true
        }

        // Moves, ups and cancels are always reported as consumed, even when the super call returns
        // false.
        return super.onTouchEvent(ev) || handled
    }

    fun collapse() {
        TimesheetViewHelpers.animateRange(
            translation..translationRange.first
        ) { animator: ValueAnimator ->
            setTranslationY(animator.animatedValue as Int)
        }
            .start()
    }

    private class TouchSlopProvider(private val context: Context) : () -> Int {
        override fun invoke(): Int {
            return computeTouchSlop()
        }

        fun computeTouchSlop(): Int {
            val configuration = ViewConfiguration.get(context)
            return configuration.scaledTouchSlop
        }
    }

    private object VelocityTrackerFactory : () -> VelocityTracker {
        override fun invoke() = VelocityTracker.obtain()
    }

    private class DateChangeListener(private val emitter: ObservableEmitter<LocalDate>) :
        OnDateSelectedListener {
        override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
            emitter.onNext(LocalDate.fromDateFields(date.date))
        }
    }
}
