/*
 * Client list state: either Idle, with no list, or a loaded list.
 */
package com.solrorex.keeping.clients

sealed class ClientsListState {
  object Idle : ClientsListState()
  data class ClientsList(val value: List<Client>) : ClientsListState()
}
