package com.solrorex.keeping.useraccount

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import net.elrarix.Result

/**
 * Loads the account on first subscription and replays the last result to every subscriber;
 * clear loads it again, and subscribers get the new result.
 */
class UserAccountCacheImpl(private val userAccountLoader: UserAccountLoader) : UserAccountStore {

    private val clears = BehaviorSubject.createDefault(Unit)

    private val userAccount: Observable<Result<UserAccount>> =
        clears.switchMapSingle { userAccountLoader.loadUserAccount() }.replay(1).autoConnect()

    override fun loadUserAccount(): Observable<Result<UserAccount>> = userAccount

    override fun clear() = clears.onNext(Unit)
}
