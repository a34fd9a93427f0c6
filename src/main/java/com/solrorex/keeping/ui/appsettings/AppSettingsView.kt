/*
 * Binds the layout's ongoing-notification switch to the container contract. Changes are read from
 * the switch as an observable, and incoming settings are written to its checked state.
 */
package com.solrorex.keeping.ui.appsettings

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.solrorex.keeping.appsettings.AppSettings
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable

class AppSettingsView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attributeSet, defStyleAttr),
    AppSettingsContainer {

  /**
   * Each call looks the switch up again and returns a fresh checkedChanges stream.
   */
  override fun ongoingNotificationChanges(): Observable<Boolean> {
    return findViewById<Switch>(ViewIds.showOngoingNotificationSwitch).checkedChanges()
  }

  override var appSettings: AppSettings? = null
    set(value) {
      // A null value leaves the switch as it is.
      if (value != null) {
        findViewById<Switch>(ViewIds.showOngoingNotificationSwitch).isChecked = value.showOngoingNotification
      }
    }
}
