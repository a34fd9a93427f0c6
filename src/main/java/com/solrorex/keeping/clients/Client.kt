package com.solrorex.keeping.clients

/**
 * A client, identified by its id.
 */
data class Client(
  val id: Int,
  val name: String,
  /** The client's code, if it has one. */
  val code: String?
)
