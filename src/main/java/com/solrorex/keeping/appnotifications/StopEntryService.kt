/*
 * Started service that reads an entry id, date, organisation and user from the intent built by
 * createIntent. It logs and tracks the action, hands the values to the component's entryStopper
 * and then stops itself. No state is held between starts.
 */
package com.solrorex.keeping.appnotifications

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.log.GlobalLogger
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.entries.TimesheetDay

/**
 * Service that stops the entry described by its start intent.
 */
class StopEntryService : Service() {

    private val notificationsComponent: AppNotificationsComponent
        get() {
            // Throws ClassCastException if the application does not implement
            // AppNotificationsComponentProvider. The getter runs on every access.
            val provider = application as AppNotificationsComponentProvider
            return provider.getComponent()
        }

    /**
     * A null or non-matching intent is ignored with no restart; a handled one is redelivered if
     * the process is killed before stopSelf runs.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return when {
            intent == null -> Service.START_NOT_STICKY
            !intent.isStopEntry -> Service.START_NOT_STICKY
            else -> {
                stopEntry(intent, startId)
                Service.START_REDELIVER_INTENT
            }
        }
    }

    private fun stopEntry(intent: Intent, startId: Int) {
        // All four values are required; if any is null the method returns at once, skipping
        // logging, tracking and the entryStopper call.
        val entryId = intent.stopEntryEntryId ?: return
        val date = intent.stopEntryDate ?: return
        val organisationId = intent.stopEntryOrganisationId ?: return
        val userId = intent.stopEntryUserId ?: return
        GlobalLogger.current?.verbose { "Stopping entry with id $entryId." }
        NavigatorHolder.navigator?.trackEntryStoppedFromNotification()
        notificationsComponent.entryStopper.resumeEntry(entryId, date, organisationId, userId)
        // With startId, the service stops only when this is the latest start request received.
        stopSelf(startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * Extras use the keys entry_id, date, organisation_id and user_id, with the date written
         * as the LocalDate's string form.
         */
        fun createIntent(context: Context, organisationId: Int, userId: Int, entry: TimesheetDay): Intent {
            return Intent(context, StopEntryService::class.java).apply {
                action = "stop_entry"
                putExtra("entry_id", entry.projectId)
                putExtra("date", entry.date.toString())
                putExtra("organisation_id", organisationId)
                putExtra("user_id", userId)
            }
        }
    }
}
