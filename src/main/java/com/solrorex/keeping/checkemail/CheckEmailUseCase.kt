package com.solrorex.keeping.checkemail

import com.solrorex.keeping.EmailAddress
import f.b.p

interface CheckEmailUseCase {
    /**
     * Resolves whether an account exists for the given address.
     */
    fun checkEmail(emailAddress: EmailAddress): p<CheckEmailResult>
}
