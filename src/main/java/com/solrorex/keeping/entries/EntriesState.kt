/*
 * Models the outcome of loading entries: still loading, failed with an I/O or HTTP error, or
 * loaded. Loaded is split into Empty and NonEmpty, and both expose entries, so callers can read
 * the list without a null check.
 */
package com.solrorex.keeping.entries

import net.elrarix.HttpError
import java.io.IOException

sealed class EntriesState {

  object Loading : EntriesState()
  data class NetworkFailure(val e: IOException) : EntriesState() {
    override fun toString(): String = "NetworkError(e=$e)"
  }

  data class HttpFailure(val httpError: HttpError) : EntriesState() {
    override fun toString(): String = "Failure(httpError=$httpError)"
  }

  sealed class Loaded : EntriesState() {
    abstract val entries: List<TimesheetDay>

    object Empty : Loaded() {
      private val EMPTY_ENTRIES = emptyList<TimesheetDay>()

      override val entries = EMPTY_ENTRIES

      override fun toString(): String = "NoEntries"
    }

    data class NonEmpty(override val entries: List<TimesheetDay>) : Loaded() {
      override fun toString(): String = "Entries(entries=$entries)"
    }
  }
}
