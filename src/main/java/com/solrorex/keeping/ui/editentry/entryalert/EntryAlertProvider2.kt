/*
 * Turns each server time emission into an optional alert for the entry editing screen. createAlert
 * runs its checks in a fixed priority order: a time zone change first, then a clock that is out of
 * sync, then an ongoing day, then the first unresolved entry alert. An empty Option means no alert
 * applies.
 */
package com.solrorex.keeping.ui.editentry.entryalert

import arrow.core.Option
import arrow.core.toOption
import com.solrorex.keeping.clock.ServerTime
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.EntryAlert.AlertType
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.ui.editentry.entryalert.AlertMessage.Alert
import com.solrorex.keeping.ui.editentry.entryalert.AlertMessage.Alert.AlertReason
import io.reactivex.Observable

class EntryAlertProvider2(
    private val entries: TimesheetDay?,
    private val serverTimeProvider: ServerTimeSource
) : EntryAlertProvider {

  /**
   * lazy builds the mapped stream once, so every caller gets the same Observable.
   */
  override val entryAlert2: Observable<Option<AlertMessage>> by lazy {
    serverTimeProvider.serverTimes().map {
      createAlert(it).toOption()
    }
  }

  /**
   * Returns null when no alert applies, and the first matching check wins, so a time zone change
   * hides an out-of-sync clock.
   */
  private fun createAlert(serverTime: ServerTime): AlertMessage? {
    if (serverTime.isTimeZoneChanged()) {
      return Alert(
          AlertReason.DifferentTimeZone(
              serverTime.localTimeZone,
              serverTime.destinationTimeZone
          )
      )
    }

    if (serverTime.isOutOfSync) {
      return Alert(AlertReason.LargeTimeOffset)
    }

    return when {
      entries == null -> null
      entries.isOngoing -> AlertMessage.Locked
      else -> {
        // Only the first unresolved alert in list order is reported; for example, [resolved
        // Overlaps, unresolved EntryStillRunning, unresolved Overlaps] gives EntryStillRunning.
        val entriesNeedingResolve = entries.entries.firstOrNull { !it.isResolved }
        if (entriesNeedingResolve != null) {
          return Alert(
              when (entriesNeedingResolve.type) {
                AlertType.Overlaps -> AlertReason.Overlap
                AlertType.EntryStillRunning -> AlertReason.EntryStillRunning
                AlertType.StoppedByStartingOnOtherDate -> AlertReason.StoppedByStartingOnOtherDate
                AlertType.StoppedByChangingSetting -> AlertReason.StoppedByStoppingOnOtherDate
              }
          )
        }
        return null
      }
    }
  }
}
