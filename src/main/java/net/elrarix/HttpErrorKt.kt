/*
 * Maps a Retrofit response's status code to an HttpError, for both the blocking call adapter and
 * the Rx error mapper. Redirection and server codes become fixed objects, and client error codes
 * carry the raw error body stream. The bodiless success codes 204 and 205 become empty-response
 * errors. Any other code falls through to UnknownError holding the number.
 */
package net.elrarix

import retrofit2.Response

/**
 * Works for any body type, because only code() and errorBody() are read and the success body is
 * never touched.
 */
fun<R> Response<R>.toHttpError(): HttpError {

    // Codes not listed, such as 306, 418 or 599, reach the else branch; for example, 418 yields
    // UnknownError(418).
    return when(this.code()) {
        300 -> HttpError.Redirection.MultipleChoices
        301 -> HttpError.Redirection.MovedPermanently
        302 -> HttpError.Redirection.Found
        303 -> HttpError.Redirection.SeeOther
        304 -> HttpError.Redirection.NotModified
        305 -> HttpError.Redirection.UseProxy
        307 -> HttpError.Redirection.TemporaryRedirect
        308 -> HttpError.Redirection.PermanentRedirect

        // Each client error wraps errorBody()?.byteStream(), which is null when the response has
        // no error body; the stream is passed on without being read or closed here.
        400 -> HttpError.ClientError.BadRequestError(this.errorBody()?.byteStream())
        401 -> HttpError.ClientError.UnauthorizedError(this.errorBody()?.byteStream())
        402 -> HttpError.ClientError.PaymentRequiredError(this.errorBody()?.byteStream())
        403 -> HttpError.ClientError.ForbiddenError(this.errorBody()?.byteStream())
        404 -> HttpError.ClientError.NotFoundError(this.errorBody()?.byteStream())
        405 -> HttpError.ClientError.MethodNotAllowedError(this.errorBody()?.byteStream())
        406 -> HttpError.ClientError.NotAcceptableError(this.errorBody()?.byteStream())
        407 -> HttpError.ClientError.ProxyAuthenticationRequiredError(this.errorBody()?.byteStream())
        408 -> HttpError.ClientError.RequestTimeoutError(this.errorBody()?.byteStream())
        409 -> HttpError.ClientError.ConflictError(this.errorBody()?.byteStream())
        410 -> HttpError.ClientError.GoneError(this.errorBody()?.byteStream())
        411 -> HttpError.ClientError.LengthRequiredError(this.errorBody()?.byteStream())
        412 -> HttpError.ClientError.PreconditionFailedError(this.errorBody()?.byteStream())
        413 -> HttpError.ClientError.PayloadTooLargeError(this.errorBody()?.byteStream())
        414 -> HttpError.ClientError.UriTooLongError(this.errorBody()?.byteStream())
        415 -> HttpError.ClientError.UnsupportedMediaTypeError(this.errorBody()?.byteStream())
        416 -> HttpError.ClientError.RangeNotSatisfiableError(this.errorBody()?.byteStream())
        417 -> HttpError.ClientError.ExpectationFailedError(this.errorBody()?.byteStream())

        421 -> HttpError.ClientError.MisdirectedRequestError(this.errorBody()?.byteStream())
        422 -> HttpError.ClientError.UnprocessableEntityError(this.errorBody()?.byteStream())
        423 -> HttpError.ClientError.LockedError(this.errorBody()?.byteStream())
        424 -> HttpError.ClientError.FailedDependencyError(this.errorBody()?.byteStream())

        426 -> HttpError.ClientError.UpgradeRequiredError(this.errorBody()?.byteStream())

        428 -> HttpError.ClientError.PreconditionRequiredError(this.errorBody()?.byteStream())
        429 -> HttpError.ClientError.TooManyRequestsError(this.errorBody()?.byteStream())

        431 -> HttpError.ClientError.RequestHeaderFieldsTooLargeError(this.errorBody()?.byteStream())

        451 -> HttpError.ClientError.UnavailableForLegalReasonsError(this.errorBody()?.byteStream())

        // Server errors, like redirects, drop the error body and keep only the kind of status.
        500 -> HttpError.ServerError.InternalServerError
        501 -> HttpError.ServerError.NotImplemented
        502 -> HttpError.ServerError.BadGateway
        503 -> HttpError.ServerError.ServiceUnavailable
        504 -> HttpError.ServerError.GatewayTimeout
        505 -> HttpError.ServerError.HttpVersionNotSupported
        506 -> HttpError.ServerError.VariantAlsoNegotiates
        507 -> HttpError.ServerError.InsufficientStorage
        508 -> HttpError.ServerError.LoopDetected

        510 -> HttpError.ServerError.NotExtended
        511 -> HttpError.ServerError.NetworkAuthenticationRequired

        // These two sit among the errors because ResultCallAdapter treats 204 and 205 as
        // unsuccessful and reports them through this mapping; a plain 200 would land in
        // UnknownError(200).
        204 -> HttpError.EmptyResponse.NoContent
        205 -> HttpError.EmptyResponse.ResetContent

        else -> HttpError.UnknownError(this.code())
    }

}
