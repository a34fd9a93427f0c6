/*
 * Refreshes access tokens for the interceptor and shares one refresh among concurrent callers that
 * sent the same token. A call looks up or creates a Single in the map under a lock. That Single
 * reads the stored token and decides whether a network refresh is needed. It then stores the new
 * pair or marks the token expired, and maps the outcome to a RefreshResult.
 * replay().refCount().firstOrError() gives subscribers that join while a refresh runs the same
 * result.
 */
package com.solrorex.keeping.api.impl.auth

import com.solrorex.keeping.authentication.AccessTokenRepository
import com.solrorex.keeping.authentication.ApiAuthToken
import com.solrorex.keeping.authentication.AuthToken
import app.log.GlobalLogger
import net.elrarix.HttpError
import net.elrarix.Result
import io.reactivex.Single

class AuthTokenRefresherImpl(
    private val accessTokenRepository: AccessTokenRepository,
    private val refreshService: AccessTokenRefresher
) : AuthTokenRefresher {

    // Refresh singles, keyed by the access token they were requested with.
    private val inFlightRefreshes = mutableMapOf<String, Single<RefreshResult>>()

    override fun refreshToken(
        accessToken: String?,
        authToken: AuthToken
    ): Single<RefreshResult /* new access token or failure*/> {
        // Locking the map makes lookup and insert one step, so two threads with the same key get
        // the same Single.
        return synchronized(inFlightRefreshes) {
            val key = accessToken ?: "null"
            return@synchronized inFlightRefreshes[key] ?: createRefreshSingle(accessToken, authToken).also {
                inFlightRefreshes[key] = it
            }
        }
    }

    private fun createRefreshSingle(
        accessToken: String?,
        authToken: AuthToken
    ): Single<RefreshResult> {
        // defer reads the stored token when the Single is subscribed, not when it is created.
        return Single.defer {
            val storedAuthToken = accessTokenRepository.observeAuthToken(authToken.id).blockingFirst().orNull()

            if (storedAuthToken == null) {
                GlobalLogger.current?.warn(null) { "No refresh token available." }
                Single.just(RefreshResult.Failed)
            } else if (accessToken != null && accessToken != storedAuthToken.accessToken) {
                // Auth interceptor called with an outdated access token.
                GlobalLogger.current?.warn(null) { "Access token changed since original request." }
                // Example: the request was sent with token A and the store now holds B, so the
                // result is Changed(B) and the interceptor retries with B without a network call.
                Single.just(RefreshResult.Changed(storedAuthToken.accessToken))
            } else {
                GlobalLogger.current?.debug { "Refreshing access token." }
                // Reached when no token was sent, or when the sent token equals the stored one, so
                // the stored token itself was rejected.
                refreshService.refreshAccessToken(storedAuthToken.refreshToken)
                    .doOnSuccess { result ->
                        when (result) {
                            is Result.Success -> {
                                // Blocking here stores the new pair before the result reaches
                                // subscribers, so the interceptor's next lookup sees it.
                                accessTokenRepository.loginWithOneTimePassword(
                                    authToken.id,
                                    result.value.accessToken,
                                    result.value.refreshToken
                                ).blockingFirst()
                            }
                            is Result.Failure -> {
                                when (val httpError = result.httpError) {
                                    is HttpError.ClientError.UnauthorizedError -> {
                                        GlobalLogger.current?.warn(null) { "Setting auth token to isExpired." }
                                        // Only an unauthorized error from the refresh call reaches
                                        // here. Other failures store nothing.
                                        accessTokenRepository.storeAuthToken(authToken.id).blockingAwait()
                                    }
                                    else -> {
                                        // Ignore
                                    }
                                }
                            }
                        }
                    }
                    .map { toRefreshResult(it) }
                    .onErrorReturn {
                        // Errors from the refresh call or from storing become Failed instead of
                        // propagating.
                        RefreshResult.Failed
                    }
            }
        }
            .toObservable()
            .replay()
            .refCount()
            .firstOrError()
            .onErrorReturn { RefreshResult.Failed }
    }

    /**
     * Success maps to Success(new access token). A failure whose NetworkError carries an exception
     * maps to NetworkError, which the interceptor rethrows. Any other failure maps to Failed.
     */
    private fun toRefreshResult(result: Result<ApiAuthToken>): RefreshResult {
        return when (result) {
            is Result.Success -> {
                RefreshResult.Success(result.value.accessToken)
            }
            is Result.Failure -> {
                val networkError = result.httpError as? HttpError.NetworkError
                val error = networkError?.exception
                if (error != null) {
                    RefreshResult.NetworkError(error)
                } else {
                    RefreshResult.Failed
                }
            }
        }
    }
}
