package com.solrorex.keeping.checkemail

import net.elrarix.d_2
import com.solrorex.keeping.EmailAddress
import f.b.p

interface EmailService {
    /**
     * Remote lookup behind the use case; callers map its outcome to CheckEmailResult.
     */
    fun checkEmailAddress(emailAddress: EmailAddress): p<out d_2<ApiCheckEmailAddressResult>>
}
