/*
 * Pull-to-refresh list of tasks backed by a RecyclerView. Assigning tasks diffs the new list
 * against the old one, dispatches the changes to the adapter and stops the spinner, which starts
 * as soon as inflation finishes. Row taps pass from each view holder into a subject exposed as
 * taskClicks.
 */
package com.solrorex.keeping.ui.selecttask

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.tasks.AvailableTask
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.view_selecttask.view.*

class TasksListView(context: Context, attributeSet: AttributeSet) :
    SwipeRefreshLayout(context, attributeSet) {

    // hide() exposes the subject only as an Observable, so callers cannot push clicks into it.
    private val taskClickSubject = PublishSubject.create<AvailableTask>()
    val taskClicks: Observable<AvailableTask>
        get() = taskClickSubject.hide()

    var tasks: List<AvailableTask> = emptyList()
        set(value) {
            val oldList = field
            // The field must hold the new list before dispatchUpdatesTo, because the adapter reads
            // tasks for its counts and bindings while the updates are applied.
            field = value
            // Rows match by id and count as unchanged while the name is equal, so a task whose id
            // stays the same but whose name changes yields a change for that row rather than a
            // remove plus an insert.
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldList.size

                override fun getNewListSize(): Int = value.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    oldList[oldItemPosition].id == value[newItemPosition].id

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    oldList[oldItemPosition].name == value[newItemPosition].name
            })
            // The adapter exists only after onFinishInflate has run outside edit mode.
            diff.dispatchUpdatesTo(recyclerView.adapter!!)
            isRefreshing = false
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) {
            return
        }

        setColorSchemeResources(ColorIds.keeping_green, ColorIds.keeping_green_dark)
        isRefreshing = true

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = TasksAdapter()
    }

    private inner class TasksAdapter : RecyclerView.Adapter<TaskViewHolder>() {

        private val archivedFlag = 0x1
        private val notAttachedFlag = 0x2

        override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
            holder.bind(tasks[position])
        }

        override fun getItemCount(): Int = tasks.size

        /**
         * Bit flags: 1 for assigned to new projects, 2 for available, 3 for both and 0 for
         * neither, and each value is its own view type.
         */
        override fun getItemViewType(position: Int): Int {
            var result = 0
            if (tasks[position].isAssignedToNewProjects) {
                result += archivedFlag
            }
            if (tasks[position].isAvailable) {
                result += notAttachedFlag
            }

            return result
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {

            // Any non-zero type inflates the archived layout and type 0 the plain row, and the
            // inflated root must be a TaskRowView for the cast.
            val layoutId = when {
                viewType and archivedFlag >= 1 -> LayoutIds.view_selecttask_task_archived
                viewType and notAttachedFlag >= 1 -> LayoutIds.view_selecttask_task_archived
                else -> LayoutIds.view_selecttask_task
            }
            val inflatedView =
                LayoutInflater.from(parent.context).inflate(layoutId, parent, false) as TaskRowView
            return TaskViewHolder(inflatedView)
        }
    }

    private inner class TaskViewHolder(private val rowView: TaskRowView) :
        RecyclerView.ViewHolder(rowView) {

        var task: AvailableTask? = null
            private set

        /**
         * The listener is set once and reads task at click time, so a recycled holder reports
         * whatever it is bound to now. Before the first bind, a tap emits nothing.
         */
        init {
            rowView.setOnClickListener {
                task?.let(taskClickSubject::onNext)
            }
        }

        fun bind(task: AvailableTask) {
            this.task = task
            rowView.task = task
        }
    }
}
