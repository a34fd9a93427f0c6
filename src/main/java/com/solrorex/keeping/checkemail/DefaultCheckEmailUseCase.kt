/*
 * Turns the email service's raw result into a CheckEmailResult and delivers it on the Android main
 * thread.
 */
package com.solrorex.keeping.checkemail

import net.elrarix.HttpError
import net.elrarix.Result
import com.solrorex.keeping.EmailAddress
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class DefaultCheckEmailUseCase(
    private val emailService: EmailService
) : CheckEmailUseCase {

    /**
     * A 404 counts as not existing, a network failure as Error, and any other HTTP failure as
     * Unknown. An error signalled by the Single itself is not mapped and passes through.
     */
    override fun checkEmail(emailAddress: EmailAddress): Single<CheckEmailResult> {
        return emailService.checkEmailAddress(emailAddress)
            .map { result ->
                when (result) {
                    is Result.Success -> if (result.value.exists) CheckEmailResult.Exists(emailAddress) else CheckEmailResult.NotExists
                    is Result.Failure -> when (result.httpError) {
                        is HttpError.ClientError.NotFoundError -> CheckEmailResult.NotExists
                        is HttpError.NetworkError -> CheckEmailResult.Error
                        else -> CheckEmailResult.Unknown
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
