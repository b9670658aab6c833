/*
 * Defines the API failure types as runtime exceptions; a rate-limit failure puts its suggested
 * timeout in the message.
 */
package com.dormetec.fenteria.custom_api

sealed class ErrorResponse {
    sealed class ApiError(message: String) : RuntimeException(message)

    class UnknownError(message: String) : ApiError(message)
    class RateLimitError(val suggestedTimeout: Long) : ApiError("Rate limit error. Suggested timeout: $suggestedTimeout.")
}
