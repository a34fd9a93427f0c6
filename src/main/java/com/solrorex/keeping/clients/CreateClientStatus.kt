/*
 * Outcome of validating a client name: Allowed carries the accepted name, and NotAllowed also
 * carries a reason (duplicate, blank, or not applicable). Allowed compares by name alone, while
 * NotAllowed, a data class, compares both name and reason.
 */
package com.solrorex.keeping.clients

sealed class CreateClientStatus {
  abstract val name: String

  class Allowed(override val name: String) : CreateClientStatus() {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as Allowed

      if (name != other.name) return false

      return true
    }

    override fun hashCode(): Int {
      return name.hashCode()
    }
  }

  data class NotAllowed(override val name: String, val reason: Reason) : CreateClientStatus() {
    enum class Reason {
      AlreadyExists,
      Blank,
      NotApplicable
    }
  }
}
