package com.solrorex.keeping.useraccount

import net.elrarix.Result
import io.reactivex.Observable

/**
 * Has the same two members as UserAccountCache, with identical signatures.
 */
interface UserAccountStore {

  fun loadUserAccount(): Observable<Result<UserAccount>>

  fun clear()
}
