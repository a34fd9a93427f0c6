package com.solrorex.keeping.useraccount

import net.elrarix.Result
import io.reactivex.Observable

/**
 * Mirrors UserAccountStore member for member, so one class can implement both.
 */
interface UserAccountCache {

  fun loadUserAccount(): Observable<Result<UserAccount>>

  fun clear()
}
