package com.solrorex.keeping.useraccount

import io.reactivex.Single
import net.elrarix.Result

/**
 * Fetches the signed-in user's account, with its organisations, from the server.
 */
class UserAccountLoader(private val userAccountApi: UserAccountApi) {

    fun loadUserAccount(): Single<Result<UserAccount>> = userAccountApi.userAccount()
}
