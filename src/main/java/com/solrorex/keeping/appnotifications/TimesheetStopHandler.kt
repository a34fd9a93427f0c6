package com.solrorex.keeping.appnotifications

import android.annotation.SuppressLint
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthTokenProvider
import com.solrorex.keeping.entries.TimesheetInteractor2
import org.joda.time.LocalDate

class TimesheetStopHandler(
    private val authTokenProvider: AuthTokenProvider,
    private val timesheetInteractor: (authToken: AuthToken, organisationId: Int, userId: Int) -> TimesheetInteractor2
) {

    /**
     * The returned Disposable is dropped, so callers cannot cancel the subscription. The method
     * may return before moveDay runs.
     */
    @SuppressLint("CheckResult")
    fun stopEntry(entryId: Int, date: LocalDate, organisationId: Int, userId: Int) {
        // firstElement uses only the first token emission. If the stream completes empty, or orNull()
        // yields null, moveDay is never called.
        authTokenProvider.observeAuthToken()
            .firstElement()
            .subscribe { optionalAuthToken ->
                optionalAuthToken.orNull()?.let { authToken ->
                    timesheetInteractor(authToken, organisationId, userId).moveDay(date, entryId)
                }
            }
    }
}
