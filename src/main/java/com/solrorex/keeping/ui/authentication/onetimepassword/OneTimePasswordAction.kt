package com.solrorex.keeping.ui.authentication.onetimepassword

import com.solrorex.keeping.OneTimePassword

/**
 * Actions that can happen in the UI.
 */
sealed class OneTimePasswordAction {

    /**
     * Emitted for a back button tap; it carries no data, so one shared instance serves every tap.
     */
    object Back : OneTimePasswordAction()

    /**
     * A login attempt.
     *
     * @property password the attempted login password.
     */
    data class Login(val password: OneTimePassword) : OneTimePasswordAction()
}
