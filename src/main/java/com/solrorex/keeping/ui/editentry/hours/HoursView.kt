/*
 * Android view behind the hours input, which looks up its EditText and parsed-text TextView by id
 * on each call. setHoursText skips values equal to the current text, so an update that echoes what
 * the user typed does not rewrite the field.
 */
package com.solrorex.keeping.ui.editentry.hours

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView
import com.solrorex.keeping.ui.editentry.EditEntryResourceIds
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable

class HoursView @JvmOverloads constructor(context: Context,
                                          attrs: AttributeSet? = null,
                                          defStyleAttr: Int = 0)
  : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), HoursDisplay {

  private var hoursText: String? = null
  private var parsedHoursText: String? = null

  override fun disable() {
    findViewById<EditText>(EditEntryResourceIds.hoursET).isEnabled = false
  }

  fun getHoursText(): String? {
    return hoursText
  }

  fun getParsedHoursText(): String? {
    return parsedHoursText
  }

  override fun setHoursText(hoursText: String?) {
    // Without this check, an echo from the editor would reset the text and caret on every
    // keystroke and fire textChanges again, which could loop through the presenter.
    if (findViewById<EditText>(EditEntryResourceIds.hoursET).text.toString() == hoursText) return
    findViewById<EditText>(EditEntryResourceIds.hoursET).setText(hoursText)
    // Puts the caret at the end of the new text, and null text puts it at position 0.
    findViewById<EditText>(EditEntryResourceIds.hoursET).setSelection(hoursText?.length ?: 0)
  }

  override fun setParsedHoursText(parsedHoursText: String?) {
    findViewById<TextView>(EditEntryResourceIds.parsedHoursTV).text = parsedHoursText
  }

  /**
   * textChanges emits the current text on subscribe, then each edit, converted to String.
   */
  override fun textChanges(): Observable<String> = findViewById<EditText>(
      EditEntryResourceIds.hoursET).textChanges()
      .map(CharSequence::toString)
}
