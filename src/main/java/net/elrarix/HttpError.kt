/*
 * A sealed hierarchy sorting HTTP failures by status class: payload-free singletons for
 * redirections, server errors and the bodyless 204 and 205, classes carrying the error body for
 * 4xx codes, plus UnknownError for any other code and NetworkError for a call that got no
 * response. statusCode in HttpErrorStatus maps each case back to its number with a when that has
 * no else branch, so a new subclass fails to compile there until it gets a branch.
 */
package net.elrarix

import java.io.IOException
import java.io.InputStream

/**
 * Why an HTTP call gave no value: see [toHttpError] for the status codes each one stands for.
 */
sealed class HttpError {

    /**
     * Redirections keep nothing of the response, such as a Location header; each is one shared
     * instance.
     */
    sealed class Redirection : HttpError() {
        object MultipleChoices : Redirection()
        object MovedPermanently : Redirection()
        object Found : Redirection()
        object SeeOther : Redirection()
        object NotModified : Redirection()
        object UseProxy : Redirection()
        object TemporaryRedirect : Redirection()
        object PermanentRedirect : Redirection()
    }

    /**
     * [body] is the response's error body, or null when there is none.
     */
    sealed class ClientError(val body: InputStream?) : HttpError() {
        /**
         * Client errors are plain classes, not data classes, so two instances are equal only when
         * they are the same object, whatever their bodies; the body is a stream, so only one
         * reader can consume it.
         */
        class BadRequestError(body: InputStream?) : ClientError(body)
        class UnauthorizedError(body: InputStream?) : ClientError(body)
        class PaymentRequiredError(body: InputStream?) : ClientError(body)
        class ForbiddenError(body: InputStream?) : ClientError(body)
        class NotFoundError(body: InputStream?) : ClientError(body)
        class MethodNotAllowedError(body: InputStream?) : ClientError(body)
        class NotAcceptableError(body: InputStream?) : ClientError(body)
        class ProxyAuthenticationRequiredError(body: InputStream?) : ClientError(body)
        class RequestTimeoutError(body: InputStream?) : ClientError(body)
        class ConflictError(body: InputStream?) : ClientError(body)
        class GoneError(body: InputStream?) : ClientError(body)
        class LengthRequiredError(body: InputStream?) : ClientError(body)
        class PreconditionFailedError(body: InputStream?) : ClientError(body)
        class PayloadTooLargeError(body: InputStream?) : ClientError(body)
        class UriTooLongError(body: InputStream?) : ClientError(body)
        class UnsupportedMediaTypeError(body: InputStream?) : ClientError(body)
        class RangeNotSatisfiableError(body: InputStream?) : ClientError(body)
        class ExpectationFailedError(body: InputStream?) : ClientError(body)
        class MisdirectedRequestError(body: InputStream?) : ClientError(body)
        class UnprocessableEntityError(body: InputStream?) : ClientError(body)
        class LockedError(body: InputStream?) : ClientError(body)
        class FailedDependencyError(body: InputStream?) : ClientError(body)
        class UpgradeRequiredError(body: InputStream?) : ClientError(body)
        class PreconditionRequiredError(body: InputStream?) : ClientError(body)
        class TooManyRequestsError(body: InputStream?) : ClientError(body)
        class RequestHeaderFieldsTooLargeError(body: InputStream?) : ClientError(body)
        class UnavailableForLegalReasonsError(body: InputStream?) : ClientError(body)
    }

    /**
     * Server errors carry no body, unlike client errors, so the text of a 5xx response is not
     * kept.
     */
    sealed class ServerError : HttpError() {
        object InternalServerError : ServerError()
        object NotImplemented : ServerError()
        object BadGateway : ServerError()
        object ServiceUnavailable : ServerError()
        object GatewayTimeout : ServerError()
        object HttpVersionNotSupported : ServerError()
        object VariantAlsoNegotiates : ServerError()
        object InsufficientStorage : ServerError()
        object LoopDetected : ServerError()
        object NotExtended : ServerError()
        object NetworkAuthenticationRequired : ServerError()
    }

    /**
     * 204 and 205 succeed in HTTP terms but land here, since no value can be read from them.
     */
    sealed class EmptyResponse : HttpError() {
        object NoContent : EmptyResponse()
        object ResetContent : EmptyResponse()
    }

    /**
     * Holds any status the named cases don't cover; being a data class, UnknownError(418) equals
     * another UnknownError(418).
     */
    data class UnknownError(val code: Int) : HttpError()

    /**
     * Used when no response arrived at all, which is why statusCode returns null for it.
     */
    data class NetworkError(val exception: IOException) : HttpError()
}
