package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.Password
import f.b.p

/**
 * Checks one password and emits a single CheckPasswordResult describing the outcome.
 */
interface PasswordChecker {
    fun check(password: Password): p<CheckPasswordResult>
}
