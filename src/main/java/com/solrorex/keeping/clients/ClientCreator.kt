/*
 * Contract for creating a client: set a name, watch its status, create.
 */
package com.solrorex.keeping.clients

import io.reactivex.Observable
import io.reactivex.Single

interface ClientCreator {

  fun createClient(): Single<net.elrarix.Result<Client>>

  val status: Observable<CreateClientStatus>

  fun setName(name: String)
}
