package com.solrorex.keeping.authentication

import net.elrarix.d_2
import net.elrarix.k_2
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.MagicLinkCode
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.Password
import com.solrorex.keeping.api.WebConfig
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import io.reactivex.Flowable
import io.reactivex.Observable
import k.a.b.a_2
import k.a.b.a_2.c_2

/**
 * Adapts AuthService to AuthenticationService, sending webConfig's API version and client secret
 * with every request.
 */
class RetrofitAuthenticationService(

    private val webConfig: WebConfig,
    private val retrofitAuthenticationApi: AuthService,
    private val accessTokenRepository: AccessTokenRepository,
) : AuthenticationService {

    /**
     * The d_2.b_2 branch goes through toLoginFailure, so known server error codes become their own
     * LoginResult cases.
     */
    override fun login(emailAddress: EmailAddress, password: Password): Observable<LoginResult> =
        k_2.a(
            retrofitAuthenticationApi
                .login(
                    apiVersion = webConfig.apiVersion,
                    clientSecret = webConfig.clientSecret,
                    email = emailAddress.value,
                    password = password.value
                )
        ) { token ->
            accessTokenRepository
                .loginWithPassword(
                    email = token.accessToken,
                    password = token.refreshToken
                )
                .map { d_2.c_2(AuthToken(id = it.id)) }
        }
            .map { result ->
                when (result) {
                    is d_2.c_2 -> LoginResult.Success(result.a())
                    is d_2.b_2 -> toLoginFailure(result)
                }
            }

    /**
     * Reads the body of an unauthorized response to tell invalid credentials
     * apart from a required one-time password.
     */
    private fun toLoginFailure(result: d_2.b_2): LoginResult {
        val error = result.a()
        // Only this error type has a body that is inspected; any other error is passed on
        // unchanged as Failure.
        return if (error !is c.d.a.a_2.a_3.w) {
            LoginResult.Failure(result.a())
        } else {
            // Local class whose only job is to give Moshi a shape for the single "error" field.
            data class UnauthorizedResult(
                @Json(name = "error")
                val error: String?,
            )

            // Joining lines without a separator keeps valid JSON intact, since JSON strings cannot
            // hold raw newlines.
            error.c()!!.bufferedReader().lineSequence().joinToString("").let {
                Moshi.Builder().build().adapter(UnauthorizedResult::class.java)
                    .fromJson(it)
            }.let {
                // An unknown or null error code falls back to Failure carrying the original error.
                if (it.error == "invalid_credentials") {
                    LoginResult.InvalidCredentials
                } else if (it.error == "2sv_one_time_password_required") {
                    LoginResult.OneTimePasswordRequired
                } else {
                    LoginResult.Failure(result.a())
                }
            }
        }
    }

    /**
     * The success flag is passed through as is, so false arrives as a value, not as an error.
     */
    override fun requestMagicLink(emailAddress: EmailAddress): Observable<d_2<Boolean>> =
        k_2.b(
            retrofitAuthenticationApi
                .requestMagicLink(
                    apiVersion = webConfig.apiVersion,
                    clientSecret = webConfig.clientSecret,
                    email = emailAddress.value
                )
        ) { it.success }

    /**
     * Same flow as login with the one-time password added; failures are classified by the same
     * toLoginFailure.
     */
    override fun loginWithOneTimePassword(
        emailAddress: EmailAddress,
        password: Password,
        oneTimePassword: OneTimePassword
    ): Observable<LoginResult> =
        k_2.a(
            retrofitAuthenticationApi
                .login(
                    apiVersion = webConfig.apiVersion,
                    clientSecret = webConfig.clientSecret,
                    email = emailAddress.value,
                    password = password.value,
                    oneTimePassword = oneTimePassword.value
                )
        ) { token ->
            accessTokenRepository
                .loginWithPassword(
                    email = token.accessToken,
                    password = token.refreshToken,
                )
                .map { d_2.c_2(AuthToken(id = it.id)) }
        }
            .map { result ->
                when (result) {
                    is d_2.c_2 -> LoginResult.Success(result.a())
                    is d_2.b_2 -> toLoginFailure(result)
                }
            }

    /**
     * Unlike the login paths, no LoginResult mapping happens here; callers get the d_2 value
     * directly.
     */
    override fun loginWithCode(code: MagicLinkCode): Observable<d_2<AuthToken>> =
        k_2.a(
            retrofitAuthenticationApi
                .loginWithMagicLink(
                    apiVersion = webConfig.apiVersion,
                    clientSecret = webConfig.clientSecret,
                    code = code.value
                )
        ) { token ->
            accessTokenRepository
                .loginWithPassword(
                    email = token.accessToken,
                    password = token.refreshToken
                )
                .map { d_2.c_2(AuthToken(id = it.id)) }
        }

    /**
     * One status is emitted for each emission of the persisted token with this id.
     */
    override fun checkTokenStatus(authToken: AuthToken): Flowable<TokenStatus> =
        accessTokenRepository
            .loadAuthToken(authToken.id)
            .map(TokenValidityMapper::toTokenStatus)

    // A missing or expired token counts as invalid.
    private object TokenValidityMapper {
        // The expiry test must come before the plain c_2 check, or expired tokens would be
        // reported Valid.
        fun toTokenStatus(it: a_2<PersistedAuthToken>) =
            if (it is c_2 && it.e().isExpired) {
                TokenStatus.Invalid
            } else if (it is c_2) {
                TokenStatus.Valid
            } else {
                TokenStatus.Invalid
            }
    }
}
