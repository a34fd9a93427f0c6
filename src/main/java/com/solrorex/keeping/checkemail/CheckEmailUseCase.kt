/*
 * Contract for checking an email address, yielding one CheckEmailResult.
 */
package com.solrorex.keeping.checkemail

import com.solrorex.keeping.EmailAddress
import io.reactivex.Single

interface CheckEmailUseCase {
    fun checkEmail(emailAddress: EmailAddress): Single<CheckEmailResult>
}
