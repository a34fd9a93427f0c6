/*
 * Contract for turning a password into one asynchronous check result.
 */
package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.Password
import io.reactivex.Single

interface PasswordChecker {
    fun check(password: Password): Single<CheckPasswordResult>
}
