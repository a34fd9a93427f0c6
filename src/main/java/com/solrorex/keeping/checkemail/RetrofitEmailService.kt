package com.solrorex.keeping.checkemail

import net.elrarix.d_2
import net.elrarix.k_2
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.api.WebConfig
import f.b.p

class RetrofitEmailService(
    private val webConfig: WebConfig,
    private val retrofitEmailApi: CheckEmailApi
) : EmailService {

    /**
     * The API version is sent as client_id. Only the exists flag is copied into the API-neutral
     * result.
     */
    override fun checkEmailAddress(emailAddress: EmailAddress): p<out d_2<ApiCheckEmailAddressResult>> {
        return k_2.b(
            retrofitEmailApi.checkUsername(
                clientId = webConfig.apiVersion,
                clientSecret = webConfig.clientSecret,
                username = emailAddress.value
            )
        ) { retrofitResult ->
            ApiCheckEmailAddressResult(
                exists = retrofitResult.exists
            )
        }
    }
}
