/*
 * Under Robolectric, sends three tracking calls through the tracker chain built on
 * FirebaseAnalyticsTracker. It checks, in call order, the logEvent lines that Firebase Analytics
 * writes under its tag, and the one error log that the failure call adds.
 */
package com.solrorex.keeping.analytics

import android.util.Log
import app.log.AndroidLogger
import app.log.GlobalLogger
import net.elrarix.HttpError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    @Test
    fun `calls reach Firebase as event name and params, failures are logged as errors`() {
        // The global logger must be an AndroidLogger for the error to reach ShadowLog; it is
        // cleared at the end.
        GlobalLogger.current = AndroidLogger()
        val tracker = WeakActivityNavigator(TrackingAnalytics(FirebaseAnalyticsTracker(RuntimeEnvironment.getApplication())))

        tracker.trackHoursEntryEdited()
        tracker.trackPasswordLogin()
        tracker.trackOrganisationsRetrievalFailed(HttpError.ClientError.NotFoundError(null))

        assertEquals(
            listOf(
                "logEvent entry_edited Bundle[{type=hours}]",
                "logEvent login Bundle[{type=password}]",
                "logEvent organisations_retrieval_failed Bundle[{error_code=404}]"
            ),
            ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("logEvent") }
        )
        // single fails unless exactly one error-level entry was logged across all tags; its
        // throwable names the 404.
        val error = ShadowLog.getLogs().single { it.type == Log.ERROR }
        assertEquals("Track organisations retrieval failed", error.msg)
        assertEquals("HTTP error 404: NotFoundError", error.throwable.message)
        GlobalLogger.current = null
    }
}
