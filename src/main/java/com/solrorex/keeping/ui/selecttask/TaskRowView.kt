/*
 * Displays one task row: the name always goes to taskTV, and the status label reads archived when
 * the task is assigned to new projects, otherwise not attached when it is available. A null task
 * clears the name and leaves the status label as it was; flagged tasks need statusTV in the
 * inflated layout.
 */
package com.solrorex.keeping.ui.selecttask

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.tasks.AvailableTask
import kotlinx.android.synthetic.main.view_selecttask_task.view.*

internal class TaskRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var task: AvailableTask? = null
        set(value) {
            taskTV.text = value?.name

            if (value == null) {
                return
            }

            if (value.isAssignedToNewProjects) {
                findViewById<TextView>(ViewIds.statusTV).setText(StringIds.archived)
            } else if (value.isAvailable) {
                findViewById<TextView>(ViewIds.statusTV).setText(StringIds.notattached)
            }
        }
}
