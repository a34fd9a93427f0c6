/*
 * Holds a user account together with its organisations.
 */
package com.solrorex.keeping.useraccount

import com.solrorex.keeping.organisation.Organisation

data class UserAccount(
  val accountId: Int,
  val name: String,
  val initials: String?,
  val avatarUrl: String?,
  val organisations: List<Organisation>,
  val origin: Origin?
) {

  /**
   * Only the id is printed, so name, initials and avatar stay out of string output.
   */
  override fun toString(): String {
    return "UserAccount(id=$accountId)"
  }

  enum class Origin {
    Internal
  }
}
