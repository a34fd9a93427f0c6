/*
 * Shows an hours entry row in a RelativeLayout. Setting model forwards the nested ViewModel to the
 * ProjectTaskDescriptionView child, then fills the duration text and sets the stop/resume button's
 * state.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.hours

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.solrorex.keeping.R
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.ProjectTaskDescriptionView
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.ViewModel

class HoursEntryView : RelativeLayout {

    private fun setViewModel(viewModel: ViewModel) {
        findViewById<ProjectTaskDescriptionView>(R.id.projectTaskDescriptionView).viewModel = viewModel
    }

    private fun setDurationText(text: String) {
        findViewById<TextView>(R.id.durationTV).text = text
    }

    private fun setStopResumeVisible(visible: Boolean) {
        // INVISIBLE keeps the button's space so the row does not shift; the enabled state mirrors
        // visibility.
        findViewById<ImageView>(R.id.stopResumeButton).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<ImageView>(R.id.stopResumeButton).isEnabled = visible
    }

    var model: HoursEntryModel? = null
        set(value) {
            // A null model is ignored, leaving the children showing the previous model's values.
            if (value == null) {
                return
            }
            setViewModel(value.projectTaskDescriptionViewModel)
            setDurationText(value.durationText)
            setStopResumeVisible(value.stopResumeVisible)
        }


    /**
     * There is no constructor without an AttributeSet, so the view expects to be inflated from a
     * layout.
     */
    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet, defAttr: Int) : super(
        context,
        attributeSet,
        defAttr
    ) {
    }
}
