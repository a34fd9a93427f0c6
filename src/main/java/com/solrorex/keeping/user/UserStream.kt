/*
 * Exposes the user as an observable for consumers to subscribe to.
 */
package com.solrorex.keeping.user

import com.solrorex.keeping.organisation.User
import io.reactivex.Observable

interface UserStream {
    val user: Observable<User>
}
