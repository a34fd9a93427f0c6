/*
 * Started service that reads an entry id, date, organisation and user from the intent built by
 * createIntent. It logs and tracks the action, hands the values to the component's entryResumer
 * and then stops itself. It keeps no state between starts.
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
 * Service that resumes the entry described by its start intent.
 */
class ResumeEntryService : Service() {

    private val notificationsComponent: AppNotificationsComponent
        get() {
            // Throws ClassCastException if the application does not implement
            // AppNotificationsComponentProvider. The getter runs on every access.
            val provider = application as AppNotificationsComponentProvider
            return provider.getComponent()
        }

    /**
     * A null or non-matching intent is dropped and the service is not restarted; a handled intent
     * is redelivered if the process dies before stopSelf.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return when {
            intent == null -> Service.START_NOT_STICKY
            !intent.isResumeEntry -> Service.START_NOT_STICKY
            else -> {
                resumeEntry(intent, startId)
                Service.START_REDELIVER_INTENT
            }
        }
    }

    private fun resumeEntry(intent: Intent, startId: Int) {
        // Every value must be present; the first missing one returns at once, before logging,
        // tracking or the entryResumer call.
        val entryId = intent.resumeEntryEntryId ?: return
        val date = intent.resumeEntryDate ?: return
        val organisationId = intent.resumeEntryOrganisationId ?: return
        val userId = intent.resumeEntryUserId ?: return
        GlobalLogger.current?.verbose { "Resuming entry with id $entryId." }
        NavigatorHolder.navigator?.trackEntryResumedFromNotification()
        notificationsComponent.entryResumer.stopEntry(entryId, date, organisationId, userId)
        // Passing startId stops the service only if no newer start request has arrived since this
        // one.
        stopSelf(startId)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * Extras are keyed entry_id, date, organisation_id and user_id, and the LocalDate is
         * stored in its string form.
         */
        fun createIntent(context: Context, organisationId: Int, userId: Int, entry: TimesheetDay): Intent {
            return Intent(context, ResumeEntryService::class.java).apply {
                action = "resume_entry"
                putExtra("entry_id", entry.projectId)
                putExtra("date", entry.date.toString())
                putExtra("organisation_id", organisationId)
                putExtra("user_id", userId)
            }
        }
    }
}
