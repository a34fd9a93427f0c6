package com.solrorex.keeping.clients

import java.util.Comparator

/**
 * Orders clients by code, then by name; clients without a code sort under "#".
 */
object ClientNameComparator : Comparator<Client> {
  override fun compare(o1: Client, o2: Client): Int {
    return o1.toSortKey().compareTo(o2.toSortKey())
  }

  /**
   * A client without a code gets "#", e.g. "# Acme". The comparison is case-sensitive.
   */
  private fun Client.toSortKey() = "${code ?: "#"} $name"
}
