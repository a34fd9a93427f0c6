package com.solrorex.keeping.ui.authentication.onetimepassword

import com.solrorex.keeping.OneTimePassword
import io.reactivex.Single

/**
 * Interface which checks whether a password is correct, and returns the [OneTimePasswordResult].
 */
interface OneTimePasswordChecker {

    /**
     * Check the one time password and return an [OneTimePasswordResult].
     *
     * @param oneTimePassword the one time password to check.
     * @return a single [OneTimePasswordResult].
     */
    fun checkOneTimePassword(oneTimePassword: OneTimePassword): Single<OneTimePasswordResult>
}
