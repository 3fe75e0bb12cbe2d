/*
 * These are the failure categories that ApiExceptionInterceptor raises inside an ApiException.
 */
package com.dravatia.data.api.exception

enum class ApiError {
    BAD_REQUEST,
    UNAUTHORIZED,
    CONFLICT,
    FORBIDDEN,
    NO_INTERNET
}
