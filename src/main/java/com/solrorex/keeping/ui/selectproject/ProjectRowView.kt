/*
 * Row view that shows a project's name and its client's name in two TextViews looked up by id.
 */
package com.solrorex.keeping.ui.selectproject

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.ViewIds

class ProjectRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Setting null, or a project with no client, blanks the matching text. Both TextViews are looked
   * up on every set, so the row's layout must already contain both ids.
   */
  var project: Project? = null
    set(project) {
      field = project
      findViewById<TextView>(ViewIds.projectTV).text = project?.name
      findViewById<TextView>(ViewIds.clientTV).text = project?.client?.name
    }
}
