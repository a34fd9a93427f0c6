/*
 * Abstracts the remote lookup of an email address, reporting success or HTTP failure as a Result.
 */
package com.solrorex.keeping.checkemail

import net.elrarix.Result
import com.solrorex.keeping.EmailAddress
import io.reactivex.Single

interface EmailService {
    fun checkEmailAddress(emailAddress: EmailAddress): Single<out Result<ApiCheckEmailAddressResult>>
}
