/*
 * Implements authentication over the Retrofit API, passing the API version and client secret from
 * WebConfig on every call. Each login path calls the API and hands the returned token pair to
 * AccessTokenRepository.loginWithPassword, then builds an AuthToken from the persisted token's id.
 * The password logins then turn Result into LoginResult through toLoginFailure. Token status is
 * read from AccessTokenRepository and mapped by TokenValidityMapper.
 */
package com.solrorex.keeping.authentication

import net.elrarix.HttpError
import net.elrarix.Result
import net.elrarix.flatMapResult
import net.elrarix.mapResult
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.MagicLinkCode
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.Password
import com.solrorex.keeping.api.WebConfig
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import io.reactivex.Flowable
import io.reactivex.Observable
import arrow.core.Option
import arrow.core.Some

class RetrofitAuthenticationService(

    private val webConfig: WebConfig,
    private val retrofitAuthenticationApi: AuthService,
    private val accessTokenRepository: AccessTokenRepository,
) : AuthenticationService {

    /**
     * The Result.Failure branch goes through toLoginFailure, so known server error codes become their own
     * LoginResult cases.
     */
    override fun login(emailAddress: EmailAddress, password: Password): Observable<LoginResult> =
        (
            retrofitAuthenticationApi
                .login(
                    apiVersion = webConfig.apiVersion,
                    clientSecret = webConfig.clientSecret,
                    email = emailAddress.value,
                    password = password.value
                )
        ).toObservable().flatMapResult { token ->
            accessTokenRepository
                .loginWithPassword(
                    email = token.accessToken,
                    password = token.refreshToken
                )
                .map { Result.Success(AuthToken(id = it.id)) }
        }
            .map { result ->
                when (result) {
                    is Result.Success -> LoginResult.Success(result.value)
                    is Result.Failure -> toLoginFailure(result)
                }
            }

    /**
     * Reads the body of an unauthorized response to tell invalid credentials
     * apart from a required one-time password.
     */
    private fun toLoginFailure(result: Result.Failure): LoginResult {
        val error = result.httpError
        // Any error other than UnauthorizedError passes through unchanged as Failure, and only
        // unauthorized bodies are parsed.
        return if (error !is HttpError.ClientError.UnauthorizedError) {
            LoginResult.Failure(result.httpError)
        } else {
            // The body's lines are joined with no separator, which keeps JSON valid because raw
            // line breaks can only sit between tokens. The body is asserted non-null, so a
            // body-less unauthorized error throws here, and RxJava's map turns that into an error
            // on the returned stream.
            error.body!!.bufferedReader().lineSequence().joinToString("").let {
                // A new Moshi instance is built on each call. fromJson returns null for a literal
                // null body and throws on malformed JSON, and a null result falls through to the
                // generic Failure below.
                Moshi.Builder().build().adapter(UnauthorizedResult::class.java)
                    .fromJson(it)
            }.let {
                // Example: the body {"error":"invalid_credentials"} gives InvalidCredentials. The
                // comparisons are exact and case-sensitive.
                if (it?.error == "invalid_credentials") {
                    LoginResult.InvalidCredentials
                } else if (it?.error == "2sv_one_time_password_required") {
                    // Signals that these credentials also need a one-time password, which
                    // loginWithOneTimePassword sends as an extra field.
                    LoginResult.OneTimePasswordRequired
                } else {
                    // An unknown error code or a missing error field keeps the original HttpError.
                    LoginResult.Failure(result.httpError)
                }
            }
        }
    }

    /**
     * Maps a successful response to its success flag before converting it to an Observable.
     */
    override fun requestMagicLink(emailAddress: EmailAddress): Observable<Result<Boolean>> =
        (
            retrofitAuthenticationApi
                .requestMagicLink(
                    apiVersion = webConfig.apiVersion,
                    clientSecret = webConfig.clientSecret,
                    email = emailAddress.value
                )
        ).mapResult { it.success }.toObservable()

    /**
     * Follows the same flow as login but adds the one-time password to the API call. Unauthorized
     * answers are parsed the same way, so they can again yield InvalidCredentials or
     * OneTimePasswordRequired.
     */
    override fun loginWithOneTimePassword(
        emailAddress: EmailAddress,
        password: Password,
        oneTimePassword: OneTimePassword
    ): Observable<LoginResult> =
        (
            retrofitAuthenticationApi
                .login(
                    apiVersion = webConfig.apiVersion,
                    clientSecret = webConfig.clientSecret,
                    email = emailAddress.value,
                    password = password.value,
                    oneTimePassword = oneTimePassword.value
                )
        ).toObservable().flatMapResult { token ->
            accessTokenRepository
                .loginWithPassword(
                    email = token.accessToken,
                    password = token.refreshToken,
                )
                .map { Result.Success(AuthToken(id = it.id)) }
        }
            .map { result ->
                when (result) {
                    is Result.Success -> LoginResult.Success(result.value)
                    is Result.Failure -> toLoginFailure(result)
                }
            }

    /**
     * Unlike the login paths, no LoginResult mapping happens here; callers get the Result value
     * directly.
     */
    override fun loginWithCode(code: MagicLinkCode): Observable<Result<AuthToken>> =
        (
            retrofitAuthenticationApi
                .loginWithMagicLink(
                    apiVersion = webConfig.apiVersion,
                    clientSecret = webConfig.clientSecret,
                    code = code.value
                )
        ).toObservable().flatMapResult { token ->
            accessTokenRepository
                .loginWithPassword(
                    email = token.accessToken,
                    password = token.refreshToken
                )
                .map { Result.Success(AuthToken(id = it.id)) }
        }

    /**
     * Emits a status each time the repository's Flowable emits for this id, so a later change to
     * the stored token can turn Valid into Invalid.
     */
    override fun checkTokenStatus(authToken: AuthToken): Flowable<TokenStatus> =
        accessTokenRepository
            .loadAuthToken(authToken.id)
            .map(TokenValidityMapper::toTokenStatus)

    // A missing or expired token counts as invalid.
    private object TokenValidityMapper {
        // The expiry test must come before the plain Some check, or expired tokens would be
        // reported Valid.
        fun toTokenStatus(it: Option<PersistedAuthToken>) =
            if (it is Some && it.t.expired) {
                // Example: a stored token whose expired flag is true gives Invalid even though it
                // exists.
                TokenStatus.Invalid
            } else if (it is Some) {
                TokenStatus.Valid
            } else {
                // Reached for an empty lookup, meaning no token is stored under this id.
                TokenStatus.Invalid
            }
    }
}

// Gives Moshi a shape for the single "error" field of an unauthorized login answer.
private data class UnauthorizedResult(
    @Json(name = "error")
    val error: String?,
)
