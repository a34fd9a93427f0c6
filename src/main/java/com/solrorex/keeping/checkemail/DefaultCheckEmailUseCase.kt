package com.solrorex.keeping.checkemail

import net.elrarix.a_2
import net.elrarix.d_2
import com.solrorex.keeping.EmailAddress
import f.b.p
import io.reactivex.android.schedulers.AndroidSchedulers

class DefaultCheckEmailUseCase(
    private val emailService: EmailService
) : CheckEmailUseCase {

    /**
     * Failures become results rather than errors: one failure kind counts as not existing, another
     * as Error, all others as Unknown. Results are delivered on the main thread.
     */
    override fun checkEmail(emailAddress: EmailAddress): p<CheckEmailResult> {
        return emailService.checkEmailAddress(emailAddress)
            .d { result ->
                when (result) {
                    is d_2.c_2 -> if (result.a().exists) CheckEmailResult.Exists(emailAddress) else CheckEmailResult.NotExists
                    is d_2.b_2 -> when (result.a()) {
                        is a_2.a_3.l_2 -> CheckEmailResult.NotExists
                        is a_2.b_2 -> CheckEmailResult.Error
                        else -> CheckEmailResult.Unknown
                    }
                }
            }
            .a(AndroidSchedulers.mainThread())
    }
}
