/*
 * Binds a TimesEntryModel onto a row layout whose child views are looked up by the ids in
 * TimesheetViewIds. Assigning model pushes every field to its view in one pass. Each private
 * setter fetches its own view with findViewById on every call, so the inflated layout must already
 * contain those ids before a model is set. Overlap flags switch text colors between warning and
 * default. Visibility flags show or hide the internal-overlap marker and the stop/resume button.
 * The constructor takes a non-null AttributeSet.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.times

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solrorex.keeping.ui.timesheet2.TimesheetColorRes
import com.solrorex.keeping.ui.timesheet2.TimesheetViewIds
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.ProjectTaskDescriptionView
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.ViewModel

class TimesEntryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    var model: TimesEntryModel? = null
        set(value) {
            field = value
            // Setting null keeps the previous texts, colors and visibilities on screen; only the
            // stored reference is cleared.
            if (value == null) return

            setStartTime(value.startTimeText)
            setEndTime(value.endTimeText)
            setDurationText(value.durationText)
            setStartTimeIsOverlapping(value.startTimeIsOverlapping)
            setHasInternalOverlap(value.hasInternalOverlap)
            setEndTimeIsOverlapping(value.endTimeIsOverlapping)
            setViewModel(value.projectTaskDescriptionViewModel)
            setStopResumeVisible(value.stopResumeVisible)
        }

    private fun setDurationText(text: String) = findViewById<TextView>(TimesheetViewIds.durationTV).setText(text)

    /**
     * A null end time, which the model allows, leaves the end field empty.
     */
    private fun setEndTime(text: String?) = findViewById<TextView>(TimesheetViewIds.endTimeTV).setText(text)

    /**
     * Overlap is signalled by recoloring the time text itself rather than by a separate marker;
     * the start time uses the same pair of colors.
     */
    private fun setEndTimeIsOverlapping(overlapping: Boolean) {
        val view = findViewById<TextView>(TimesheetViewIds.endTimeTV)
        val color = if (overlapping) {
            ContextCompat.getColor(context, TimesheetColorRes.warning)
        } else {
            ContextCompat.getColor(context, TimesheetColorRes.textcolor_default)
        }
        view.setTextColor(color)
    }

    private fun setHasInternalOverlap(overlapping: Boolean) {
        val view = findViewById<View>(TimesheetViewIds.internalOverlapView)
        // GONE takes the marker out of layout entirely, unlike the stop/resume button below.
        val visibility = if (overlapping) View.VISIBLE else View.GONE
        view.visibility = visibility
    }

    private fun setStartTime(text: String) = findViewById<TextView>(TimesheetViewIds.startTimeTV).setText(text)

    private fun setStartTimeIsOverlapping(overlapping: Boolean) {
        val view = findViewById<TextView>(TimesheetViewIds.startTimeTV)
        val color = if (overlapping) {
            ContextCompat.getColor(context, TimesheetColorRes.warning)
        } else {
            ContextCompat.getColor(context, TimesheetColorRes.textcolor_default)
        }
        view.setTextColor(color)
    }

    private fun setStopResumeVisible(visible: Boolean) {
        val view = findViewById<ImageView>(TimesheetViewIds.stopResumeButton)
        // INVISIBLE keeps the button's space so the row does not shift, and the enabled state
        // follows visibility.
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        view.isEnabled = visible
    }

    private fun setViewModel(viewModel: ViewModel) {
        findViewById<ProjectTaskDescriptionView>(TimesheetViewIds.projectTaskDescriptionView).viewModel = viewModel
    }
}
