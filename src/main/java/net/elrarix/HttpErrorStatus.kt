/*
 * Turns an HttpError back into a status number or a Throwable. statusCode matches payload-free
 * objects by equality and client errors by type, returns UnknownError's own code, and returns null
 * for NetworkError. throwable builds its message from statusCode, so NotFoundError gives "HTTP
 * error 404: NotFoundError", while a network failure hands back its own IOException.
 */
package net.elrarix

import net.elrarix.HttpError.ClientError.*
import net.elrarix.HttpError.EmptyResponse.*
import net.elrarix.HttpError.Redirection.*
import net.elrarix.HttpError.ServerError.*

/**
 * The HTTP status code the error was made from (the reverse of [toHttpError]), or null for a
 * [HttpError.NetworkError], which had no response.
 */
fun HttpError.statusCode(): Int? = when (this) {
    // The when has no else branch: every subclass of the sealed hierarchy must appear, and a new
    // one fails to compile until it is added here.
    MultipleChoices -> 300
    MovedPermanently -> 301
    Found -> 302
    SeeOther -> 303
    NotModified -> 304
    UseProxy -> 305
    // No object stands for 306, so 305 is followed by 307.
    TemporaryRedirect -> 307
    PermanentRedirect -> 308
    is BadRequestError -> 400
    is UnauthorizedError -> 401
    is PaymentRequiredError -> 402
    is ForbiddenError -> 403
    is NotFoundError -> 404
    is MethodNotAllowedError -> 405
    is NotAcceptableError -> 406
    is ProxyAuthenticationRequiredError -> 407
    is RequestTimeoutError -> 408
    is ConflictError -> 409
    is GoneError -> 410
    is LengthRequiredError -> 411
    is PreconditionFailedError -> 412
    is PayloadTooLargeError -> 413
    is UriTooLongError -> 414
    is UnsupportedMediaTypeError -> 415
    is RangeNotSatisfiableError -> 416
    is ExpectationFailedError -> 417
    is MisdirectedRequestError -> 421
    is UnprocessableEntityError -> 422
    is LockedError -> 423
    is FailedDependencyError -> 424
    is UpgradeRequiredError -> 426
    is PreconditionRequiredError -> 428
    is TooManyRequestsError -> 429
    is RequestHeaderFieldsTooLargeError -> 431
    is UnavailableForLegalReasonsError -> 451
    InternalServerError -> 500
    NotImplemented -> 501
    BadGateway -> 502
    ServiceUnavailable -> 503
    GatewayTimeout -> 504
    HttpVersionNotSupported -> 505
    VariantAlsoNegotiates -> 506
    InsufficientStorage -> 507
    LoopDetected -> 508
    // Likewise there is none for 509.
    NotExtended -> 510
    NetworkAuthenticationRequired -> 511
    // Branch order doesn't matter, as each branch matches one type only.
    NoContent -> 204
    ResetContent -> 205
    is HttpError.UnknownError -> code
    is HttpError.NetworkError -> null
}

/**
 * The failure as a Throwable: the IOException of a network error, otherwise one naming the error.
 */
val HttpError.throwable: Throwable
    get() = (this as? HttpError.NetworkError)?.exception
        ?: IllegalStateException("HTTP error ${statusCode()}: ${this::class.java.simpleName}")
