/*
 * Renders an entry row's project, task and description lines plus lazily inflated status icons.
 * Assigning viewModel dispatches on its sealed subtype to fill firstTV, secondTV and thirdTV, then
 * passes the shared flags to updateWarnings. The icon container comes from a ViewStub on first
 * need and is cached in warningsView, so later assignments reuse it. Child views with these ids
 * must already exist when viewModel is set.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.solrorex.keeping.R

/*
 * Displays project, task and description lines based on the provided [ViewModel].
 */
class ProjectTaskDescriptionView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  ConstraintLayout(context, attrs, defStyleAttr) {

  // Null until the stub is first inflated; a ViewStub can be inflated only once, so later calls
  // must go through this cached view.
  private var warningsView: View? = null

  var viewModel: ViewModel? = null
    set(value) {
      // A null assignment leaves whatever the row currently shows untouched.
      if (value == null) return

      when (value) {
        is ProjectTaskViewModel -> {
          this.findViewById<TextView>(R.id.firstTV).apply {
            visibility = View.VISIBLE
            text = value.projectName
          }
          this.findViewById<TextView>(R.id.secondTV).apply {
            visibility = View.VISIBLE
            text = value.taskName
          }
          this.findViewById<TextView>(R.id.thirdTV).apply {
            // GONE rather than INVISIBLE so an absent description takes no space.
            visibility = if (value.description != null) View.VISIBLE else View.GONE
            text = value.description?.value
            // Deduced text, taken from a link reference name, is drawn gray and typed text black;
            // a null description gets black, but its line is hidden anyway.
            setTextColor(
              ContextCompat.getColor(
                this@ProjectTaskDescriptionView.context,
                if (value.description?.deduced == true) R.color.gray else R.color.black
              )
            )
          }
        }
        is ProjectViewModel -> {
          this.findViewById<TextView>(R.id.firstTV).apply {
            visibility = View.VISIBLE
            text = value.projectName
          }
          this.findViewById<TextView>(R.id.secondTV).apply {
            // No task in this model, so the second line is removed.
            visibility = View.GONE
          }
          this.findViewById<TextView>(R.id.thirdTV).apply {
            visibility = if (value.description != null) View.VISIBLE else View.GONE
            text = value.description?.value
            setTextColor(
              ContextCompat.getColor(
                this@ProjectTaskDescriptionView.context,
                if (value.description?.deduced == true) R.color.gray else R.color.black
              )
            )
          }
        }
        is TaskViewModel -> {
          // The task name moves up into the first line.
          this.findViewById<TextView>(R.id.firstTV).apply {
            visibility = View.VISIBLE
            text = value.taskName
          }
          this.findViewById<TextView>(R.id.secondTV).apply { visibility = View.GONE }
          this.findViewById<TextView>(R.id.thirdTV).apply {
            visibility = if (value.description != null) View.VISIBLE else View.GONE
            text = value.description?.value
            setTextColor(
              ContextCompat.getColor(
                this@ProjectTaskDescriptionView.context,
                if (value.description?.deduced == true) R.color.gray else R.color.black
              )
            )
          }
        }
        is DescriptionViewModel -> {
          // A null description shows the no-description string instead.
          this.findViewById<TextView>(R.id.firstTV).apply {
            visibility = View.VISIBLE
            text = value.description
              ?: this@ProjectTaskDescriptionView.resources.getString(R.string.timesheet_entry_nodescription)
          }
          this.findViewById<TextView>(R.id.secondTV).apply { visibility = View.GONE }
          this.findViewById<TextView>(R.id.thirdTV).apply {
            visibility = View.GONE
            visibility = View.VISIBLE
            text = value.description
              ?: this@ProjectTaskDescriptionView.resources.getString(R.string.timesheet_entry_nodescription)
          }
        }
      }
      // Runs for every subtype, after the text lines are set.
      updateWarnings(value.isLocked, value.hasAlert, value.hasLink)
    }

  // Shows the icon row when any flag is set, each icon toggled by its own flag; when none is set
  // it hides an already inflated row without inflating it.
  private fun updateWarnings(locked: Boolean, warning: Boolean, link: Boolean) {
    if (locked || warning || link) {
      val warnings =
        warningsView ?: findViewById<ViewStub>(R.id.warningsStub).inflate().also {
          warningsView = it
        }
      warnings.isVisible = true
      warnings.findViewById<ImageView>(R.id.lockedIV).apply {
        visibility = if (locked) View.VISIBLE else View.GONE
      }
      warnings.findViewById<ImageView>(R.id.warningIV).apply {
        visibility = if (warning) View.VISIBLE else View.GONE
      }
      warnings.findViewById<ImageView>(R.id.linkIV).apply {
        visibility = if (link) View.VISIBLE else View.GONE
      }
    } else {
      warningsView?.apply { isVisible = false }
    }
  }
}
