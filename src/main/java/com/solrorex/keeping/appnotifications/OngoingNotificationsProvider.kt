/*
 * Turns the current ongoing-entry state and the user's settings into one shared stream of
 * notifications to show or clear. Each change in either source is paired with the latest server
 * time and passed to createNotification, which picks a clear, running or stopped notification. The
 * running and stopped builders get their text from getTitleAndDescription. They also convert
 * server-based times into phone-clock millis, so the times shown agree with the device clock.
 */
package com.solrorex.keeping.appnotifications

import com.solrorex.keeping.appsettings.AppSettings
import com.solrorex.keeping.appsettings.AppSettingsStore
import com.solrorex.keeping.clock.ServerTime
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.FinishedHoursEntry
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.entries.ongoing.OngoingState
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import org.joda.time.DateTime

class OngoingNotificationsProvider(
    private val ongoingEntriesProvider: OngoingEntriesProvider,
    private val appSettingsInteractor: AppSettingsStore,
    private val serverTimeProvider: ServerTimeSource,
    private val systemTimeProvider: () -> DateTime = { DateTime.now() }
) {
    // Every notification built here carries this same id, whatever its kind.
    private val notificationId = 1336

    // Built once, on first access. replay(1).refCount() keeps one upstream subscription for all
    // current subscribers and hands the latest notification to late subscribers; when the last
    // subscriber disposes, upstream is disposed too.
    val ongoingNotifications: Observable<AppNotification> by lazy {
        // Emits only after both sources have emitted once, then again on each change of either.
        val settingsAndEntry = Observables
            .combineLatest(
                ongoingEntriesProvider.ongoingEntries,
                appSettingsInteractor.observeSettings()
            )

        // Nothing is emitted until serverTimes has produced a value. A new server time on its own
        // triggers no notification; it is only read when entries or settings change.
        settingsAndEntry
            .withLatestFrom(serverTimeProvider.serverTimes()) { (ongoingState, appSettings), serverTime: ServerTime ->
                createNotification(appSettings, ongoingState.orNull(), serverTime)
            }
            .replay(1)
            .refCount()
    }

    private fun createIdleNotification(): AppNotification {
        return ClearOngoingEntryNotification(notificationId)
    }

    private fun createNotification(
        appSettings: AppSettings,
        ongoingState: OngoingState?,
        serverTime: ServerTime
    ): AppNotification {
        // A disabled setting wins: even with a running entry, the result clears the notification.
        return if (!appSettings.showOngoingNotification || ongoingState == null) {
            createIdleNotification()
        } else when (ongoingState) {
            is OngoingState.OngoingEntry -> {
                createOngoingNotification(ongoingState, serverTime)
            }
            is OngoingState.StoppedEntry -> {
                createStoppedNotification(ongoingState, serverTime)
            }
        }
    }

    private fun createOngoingNotification(
        ongoing: OngoingState.OngoingEntry,
        serverTime: ServerTime
    ): OngoingEntryNotification {
        val (taskName, projectName) = getTitleAndDescription(ongoing.entry)

        // The start is rebuilt from the entry's date plus its time of day; for example, 09:15 adds
        // 33,300,000 ms to that date's midnight. Other entry types get no start time.
        val startedAt: DateTime? = when (val entry = ongoing.entry) {
            is OngoingTimeEntry -> {
                val dateStart = entry.date.toDateTimeAtStartOfDay()

                dateStart.plus(entry.startedAt.millisOfDay.toLong())
            }
            is OngoingHoursEntry -> {
                val dateStart = entry.date.toDateTimeAtStartOfDay()

                dateStart.plus(entry.startedLastOngoingAt.millisOfDay.toLong())
            }
            else -> null
        }

        // Shift the server-based time onto the local system clock
        val startedAtMillis = startedAt?.let {
            // Example: server now 10:00:00 and start 09:30:00 give a delta of 1,800,000 ms. If the
            // phone reads 10:02:00, the start becomes 09:32:00 on the phone clock, and the elapsed
            // time is still 30 minutes.
            val deltaMillis = serverTime.currentDateTime().millis - startedAt.millis
            val phoneTime = systemTimeProvider()

            phoneTime.millis - deltaMillis
        }

        return OngoingEntryNotification(
            notificationId,
            taskName,
            projectName,
            startedAtMillis,
            ongoing.organisationId,
            ongoing.userId,
            ongoing.entry
        )
    }

    private fun createStoppedNotification(
        stopped: OngoingState.StoppedEntry,
        serverTime: ServerTime
    ): StoppedEntryNotification {
        val (taskName, projectName) = getTitleAndDescription(stopped.entry)

        // Only finished-times entries carry an end time of day; every other type falls back to the
        // phone's current time.
        val endedAtMillis: Long = when (val entry = stopped.entry) {
            is OngoingTimeEntry, is OngoingHoursEntry -> {
                // Assume the entry ended now.
                systemTimeProvider().millis
            }
            is FinishedTimesEntry -> {
                val dateStart = entry.date.toDateTimeAtStartOfDay()
                val endDateTime = dateStart.plus(entry.endedAt.millisOfDay.toLong())

                // Shift the server-based time onto the local system clock
                val deltaMillis = serverTime.currentDateTime().millis - endDateTime.millis
                val phoneTime = systemTimeProvider()

                phoneTime.millis - deltaMillis
            }
            is FinishedHoursEntry, is RunningEntry, is StoppedEntry -> {
                // No end time of day is known here; use the current time.
                systemTimeProvider().millis
            }
        }

        return StoppedEntryNotification(
            notificationId,
            taskName,
            projectName,
            endedAtMillis,
            stopped.organisationId,
            stopped.userId,
            stopped.entry
        )
    }

    // With both a task name and a description, those become the two lines and the project is
    // dropped. With only one of them, it is the title and the project is the second line. With
    // neither, the title is null.
    private fun getTitleAndDescription(t: TimesheetDay): Pair<String?, String?> {
        // Only an empty project name counts as missing, so a whitespace-only one is kept, unlike
        // the blank checks on task and description.
        val projectName = if (t.projectName.isNullOrEmpty()) null else t.projectName

        val hasTaskOrDescription = !t.taskName.isNullOrBlank() || !t.description.isNullOrBlank()
        if (hasTaskOrDescription) {
            val title: String
            val description: String

            if (t.taskName.isNullOrBlank()) {
                title = t.description!!
            } else if (t.description.isNullOrBlank()) {
                title = t.taskName!!
            } else {
                title = t.taskName!!
                description = t.description!!
                return Pair(title, description)
            }

            return Pair(title, projectName)
        } else {
            return Pair(null, projectName)
        }
    }
}
