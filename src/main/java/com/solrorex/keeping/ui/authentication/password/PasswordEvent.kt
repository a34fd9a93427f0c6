/*
 * Events the password view emits: a login with its password, or back.
 */
package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.Password

sealed class PasswordEvent {
    data class Login(val password: Password) : PasswordEvent()
    object BackPressed : PasswordEvent()
}
