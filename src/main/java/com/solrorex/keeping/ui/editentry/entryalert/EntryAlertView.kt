/*
 * A text view that renders an AlertMessage. Setting alertMessage picks a string resource and a
 * leading icon, or hides the view when the message is null. Locked uses a fixed string, while an
 * Alert takes its text from its reason.
 */
package com.solrorex.keeping.ui.editentry.entryalert

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.ui.editentry.EditEntryResources
import com.solrorex.keeping.ui.triad.PresenterAppCompatView

internal class EntryAlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PresenterAppCompatView(context, attrs, defStyleAttr), EntryAlertContainer {
    /**
     * Each when here is an expression over a sealed type, so the compiler requires a branch for
     * every case. A new reason will not compile until it is mapped here.
     */
    override var alertMessage: AlertMessage? = null
        set(value) {
            val text = when (value) {
                is AlertMessage.Locked -> resources.getString(EditEntryResources.alert_locked)
                is AlertMessage.Alert -> {
                    // For DifferentTimeZone, the string is formatted with four arguments in this
                    // order: local display name, local id, server display name, server id. Each is
                    // read from the Joda zone's java.util.TimeZone.
                    when (val reason = value.reason) {
                        AlertMessage.Alert.AlertReason.Overlap -> resources.getString(EditEntryResources.alert_overlap)
                        AlertMessage.Alert.AlertReason.EntryStillRunning -> resources.getString(EditEntryResources.alert_entrystillrunning)
                        AlertMessage.Alert.AlertReason.StoppedByStartingOnOtherDate -> resources.getString(EditEntryResources.alert_stoppedbystartingonotherdate)
                        AlertMessage.Alert.AlertReason.StoppedByStoppingOnOtherDate -> resources.getString(EditEntryResources.alert_stoppedbystoppingonotherdate)
                        is AlertMessage.Alert.AlertReason.DifferentTimeZone -> resources.getString(
                            EditEntryResources.alert_differenttimezones,
                            reason.local.toTimeZone().displayName,
                            reason.local.toTimeZone().id,
                            reason.server.toTimeZone().displayName,
                            reason.server.toTimeZone().id
                        )
                        AlertMessage.Alert.AlertReason.LargeTimeOffset -> resources.getString(EditEntryResources.alert_largetimeoffset)
                    }
                }
                null -> null
            }

            this.text = text

            val icon = when (value) {
                is AlertMessage.Locked -> DrawableIds.ic_lock_white_16dp
                is AlertMessage.Alert -> DrawableIds.ic_warning_white_16dp
                // Zero means no drawable, so a null message also removes the icon.
                null -> 0
            }

            // Only the left slot is set; the top, right and bottom slots stay empty.
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)

            this.isVisible = value != null
        }
}
