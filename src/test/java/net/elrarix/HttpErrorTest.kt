/*
 * Checks that HTTP failures turn into HttpError kinds and that Retrofit calls report their
 * outcomes as Result values. The first test builds error responses directly with Response.error.
 * It checks that toHttpError gives UnauthorizedError for 401 with its body still readable,
 * BadGateway for 502, and UnknownError carrying the code for an unlisted 418. The second test
 * starts a BackendServer and builds the Api from JsonConverters and ResultCallAdapterFactory. It
 * then checks a success, an HTTP failure and, once the server is shut down, a network failure, all
 * as Result.
 */
package net.elrarix

import backend.BackendServer
import common.network.result.JsonConverters
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

class HttpErrorTest {

    private fun errorResponse(code: Int, body: String) =
        Response.error<Any>(code, ResponseBody.create(MediaType.get("application/json"), body))

    @Test
    fun `a client error keeps its body, other codes map to their kind`() {
        val error = errorResponse(401, """{"error":"invalid_credentials"}""").toHttpError()

        assertTrue(error is HttpError.ClientError.UnauthorizedError)
        // The body is read here once; an OkHttp ResponseBody is consumed by reading it.
        assertEquals("""{"error":"invalid_credentials"}""", (error as HttpError.ClientError).body!!.reader().readText())
        assertEquals(HttpError.ServerError.BadGateway, errorResponse(502, "").toHttpError())
        assertEquals(HttpError.UnknownError(418), errorResponse(418, "").toHttpError())
    }

    private interface Api {
        @FormUrlEncoded
        @POST("oauth/check-username")
        fun checkUsername(@Field("username") username: String): Single<Result<Map<String, Any>>>

        @GET("user-account")
        fun userAccount(): Observable<Result<Map<String, Any>>>
    }

    /**
     * A fresh Retrofit per call; the call adapter lets the Api methods return Single or Observable
     * of Result, so failures arrive as Result.Failure values rather than error signals.
     */
    private fun api(baseUrl: String) = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(JsonConverters.create())
        .addCallAdapterFactory(ResultCallAdapterFactory.create())
        .build().create(Api::class.java)

    @Test
    fun `the call adapter gives values, HTTP errors and network errors as Result`() {
        val server = BackendServer()
        val baseUrl = server.start()
        try {
            assertEquals(Result.success(mapOf("exists" to true)), api(baseUrl).checkUsername("anna@example.com").blockingGet())
            // The request carries no token, and the test expects the server's refusal as a 401
            // failure.
            val failure = api(baseUrl).userAccount().blockingFirst() as Result.Failure
            assertTrue(failure.httpError is HttpError.ClientError.UnauthorizedError)
        } finally {
            server.shutdown()
        }
        // After shutdown nothing answers at baseUrl, so the connection fails and is expected to
        // surface as NetworkError.
        val offline = api(baseUrl).checkUsername("anna@example.com").blockingGet() as Result.Failure
        assertTrue(offline.httpError is HttpError.NetworkError)
    }
}
