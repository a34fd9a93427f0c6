package net.elrarix

import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class HttpErrorTest {

    private fun errorResponse(code: Int, body: String) =
        Response.error<Any>(code, ResponseBody.create(MediaType.get("application/json"), body))

    @Test
    fun `a client error keeps its body, other codes map to their kind`() {
        val error = errorResponse(401, """{"error":"invalid_credentials"}""").toHttpError()

        assertTrue(error is HttpError.ClientError.UnauthorizedError)
        assertEquals("""{"error":"invalid_credentials"}""", (error as HttpError.ClientError).body!!.reader().readText())
        assertEquals(HttpError.ServerError.BadGateway, errorResponse(502, "").toHttpError())
        assertEquals(HttpError.UnknownError(418), errorResponse(418, "").toHttpError())
    }
}
