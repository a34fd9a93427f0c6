/*
 * Sealed base for the row's display models, each supplying the flags behind the status icons.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription

import com.solrorex.keeping.ExternalReference

sealed class ViewModel {
  abstract val isLocked: Boolean
  abstract val hasAlert: Boolean
  abstract val hasLink: Boolean

  data class Description private constructor(
    val value: String?,
    val deduced: Boolean
  ) {
    companion object {
      /**
       * Non-blank text is kept with deduced false; otherwise the link reference's name is used
       * with deduced true; with neither, it returns null.
       */
      fun create(
        description: String?,
        linkReference: ExternalReference?
      ): ViewModel.Description? =
        if (description.isNullOrBlank()) {
          if (linkReference == null) null
          else Description(linkReference.name, true)
        } else {
          Description(description, false)
        }
    }
  }
}
