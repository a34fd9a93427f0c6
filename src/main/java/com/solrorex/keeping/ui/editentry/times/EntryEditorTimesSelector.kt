/*
 * Forwards start and end times, including null for a cleared time, unchanged to a BreakEditor.
 */
package com.solrorex.keeping.ui.editentry.times

import com.solrorex.keeping.breakediting.BreakEditor
import org.joda.time.LocalTime

class EntryEditorTimesSelector(private val editor: BreakEditor) : TimesSelector {

  override fun setEndTime(time: LocalTime?) {
    editor.setEndTime(time)
  }

  override fun setStartTime(time: LocalTime?) {
    editor.setStartTime(time)
  }
}
