/*
 * Says whether an entry is running or has just stopped, tagged with the organisation and user ids
 * it belongs to.
 */
package com.solrorex.keeping.entries.ongoing

import com.solrorex.keeping.entries.TimesheetDay

sealed class OngoingState {

    data class OngoingEntry(
        val entry: TimesheetDay,
        val organisationId: Int,
        val userId: Int
    ) : OngoingState()

    data class StoppedEntry(
        val entry: TimesheetDay,
        val organisationId: Int,
        val userId: Int
    ) : OngoingState()

}
