/*
 * Flags which kinds of overlap apply; all default to false. empty() returns one shared all-false
 * instance.
 */
package com.solrorex.keeping.entries

data class OverlapStatus(
  val isStartOverlapping: Boolean = false,
  val isEndOverlapping: Boolean = false,
  val isInternalOverlapping: Boolean = false
) {

  companion object {
    private val EMPTY = OverlapStatus()

    fun empty(): OverlapStatus {
      return EMPTY
    }
  }
}
