/*
 * Holds an entry timed from a start with no end yet, and builds a FinishedTimesEntry from it when
 * it is stopped.
 */
package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import org.joda.time.DateTime
import org.joda.time.LocalDate

data class OngoingTimeEntry(
  override val userId: Int,
  override val projectId: Int?,
  val position: Int,
  override val taskId: Int?,
  override val taskName: String?,
  override val organisationId: Int?,
  override val description: String?,
  override val date: LocalDate,
  override val startedAt: DateTime,
  override val projectName: String?,
  val overlapStatus: OverlapStatus,
  private val billable: Boolean,
  override val entries: List<EntryAlert>,
  override val tags: List<ExternalReference>
) : RunningTimeEntry() {
  override val isOngoing: Boolean = billable
  override val isStopped: Boolean = true

  /**
   * Arguments are passed by position in constructor order, with endedAt after startedAt and a
   * literal false after overlapStatus. Several neighbours share the type Int?, so reordering
   * FinishedTimesEntry's parameters would still compile but swap values.
   */
  fun stop(endedAt: DateTime): FinishedTimesEntry {
    return FinishedTimesEntry(
      userId,
      projectId,
      position,
      taskId,
      taskName,
      organisationId,
      description,
      date,
      startedAt,
      endedAt,
      projectName,
      overlapStatus,
      false,
      entries,
      tags
    )
  }

  override fun toString(): String = "OngoingTimesEntry(id=$projectId, date=$date, startedAt=$startedAt)"
}
