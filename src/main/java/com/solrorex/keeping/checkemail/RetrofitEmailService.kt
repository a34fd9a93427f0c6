/*
 * Implements the email lookup over CheckEmailApi, filling in client credentials from WebConfig and
 * converting the Retrofit model to the API-neutral result.
 */
package com.solrorex.keeping.checkemail

import net.elrarix.Result
import net.elrarix.mapResult
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.api.WebConfig
import io.reactivex.Single

class RetrofitEmailService(
    private val webConfig: WebConfig,
    private val retrofitEmailApi: CheckEmailApi
) : EmailService {

    /**
     * The address's value is sent as the username field, and only the exists flag is copied into
     * the result.
     */
    override fun checkEmailAddress(emailAddress: EmailAddress): Single<out Result<ApiCheckEmailAddressResult>> {
        return (
            retrofitEmailApi.checkUsername(
                clientId = webConfig.apiVersion,
                clientSecret = webConfig.clientSecret,
                username = emailAddress.value
            )
        ).mapResult { retrofitResult ->
            ApiCheckEmailAddressResult(
                exists = retrofitResult.exists
            )
        }
    }
}
