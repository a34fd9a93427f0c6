/*
 * Swipe-refresh list of projects. Assigning projects diffs the new list against the old one,
 * pushes the updates to the RecyclerView adapter (which reads that same field), and stops the
 * refresh indicator. Row clicks are published as projects through projectClicks. The adapter is
 * only installed in onFinishInflate, so projects must not be assigned before inflation ends, or
 * adapter!! throws.
 */
package com.solrorex.keeping.ui.selectproject

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ViewIds
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ProjectsListView(context: Context, attributeSet: AttributeSet) : SwipeRefreshLayout(context, attributeSet) {
  /**
   * hide() exposes the subject as a plain Observable, so callers cannot push clicks into it.
   */
  val projectClicks: Observable<Project>
    get() = projectClickSubject.hide()

  var projects: List<Project> = emptyList()
    set(value) {
      // field is replaced before the updates are dispatched, so once notified, the adapter's
      // getItemCount and bind already read the new list.
      val prevValue = field
      field = value

      val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
          return prevValue.size
        }

        override fun getNewListSize(): Int {
          return value.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          return prevValue[oldItemPosition] == value[newItemPosition]
        }

        // Items match by id and contents by equals. A project that keeps its id but has changed
        // fields becomes a change at its position; a new or missing id becomes an insert or a
        // removal.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          return prevValue[oldItemPosition].id == value[newItemPosition].id
        }
      })

      diffResult.dispatchUpdatesTo(recyclerView.adapter!!)

      // Every assignment, even an identical list, ends the refresh indicator.
      isRefreshing = false
    }
  private val recyclerView: RecyclerView
    get() = findViewById(ViewIds.recyclerView)
  private val projectClickSubject = PublishSubject.create<Project>()

  override fun onFinishInflate() {
    super.onFinishInflate()
    // In layout preview nothing below runs, so no adapter is set.
    if (isInEditMode) {
      return
    }
    setColorSchemeResources(ColorIds.keeping_green, ColorIds.keeping_green_dark)
    // The list shows as refreshing until the first assignment to projects.
    isRefreshing = true
    recyclerView.run {
      layoutManager = LinearLayoutManager(this@ProjectsListView.context)
      adapter = ProjectsAdapter2()
    }
  }

  private inner class ProjectViewHolder(view: ProjectRowView) : RecyclerView.ViewHolder(view) {
    private val rowView: ProjectRowView = view
    var project: Project? = null
      private set

    init {
      // The holder's current project is read at click time, so a recycled holder reports the row
      // it shows now. A holder bound to null emits nothing.
      view.setOnClickListener { project?.let { projectClickSubject.onNext(it) } }
    }

    fun bind(project: Project?) {
      this.project = project
      // On null only the holder's project is cleared; the row keeps showing its previous text.
      if (project == null) return
      rowView.project = project
    }
  }

  private inner class ProjectsAdapter2 : RecyclerView.Adapter<ProjectViewHolder>() {
    private val archivedViewType = 1
    private var regularViewType = 0

    override fun getItemCount(): Int {
      return projects.size
    }

    /**
     * Archived projects use view type 1, so they are inflated from the archived layout and only
     * recycled among themselves.
     */
    override fun getItemViewType(position: Int): Int {
      if (projects[position].isArchived) {
        return archivedViewType
      }

      return regularViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
      val layout = if (viewType == regularViewType) LayoutIds.view_selectproject_project else LayoutIds.view_selectproject_project_archived
      val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
      // The cast requires the root of both layouts to be a ProjectRowView.
      return ProjectViewHolder(view as ProjectRowView)
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
      holder.bind(projects[position])
    }
  }
}
