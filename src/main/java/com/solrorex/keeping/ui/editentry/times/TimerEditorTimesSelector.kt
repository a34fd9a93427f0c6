/*
 * Forwards start and end times, including null for a cleared time, unchanged to a
 * TimesEntryEditor.
 */
package com.solrorex.keeping.ui.editentry.times

import com.solrorex.keeping.editing.TimesEntryEditor
import org.joda.time.LocalTime

class TimerEditorTimesSelector(private val editor: TimesEntryEditor) : TimesSelector {

  override fun setEndTime(time: LocalTime?) {
    editor.setEndTime(time)
  }

  override fun setStartTime(time: LocalTime?) {
    editor.setStartTime(time)
  }
}
