/*
 * Turns transport failures and selected HTTP status codes into ApiException, so callers handle a
 * single error type.
 */
package com.dravatia.data.api.interceptor

import com.dravatia.data.api.exception.ApiError
import com.dravatia.data.api.exception.ApiException
import okhttp3.Interceptor
import okhttp3.Response

class ApiExceptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response? {
        val response: Response
        try {
            response = chain.proceed(chain.request())
        } catch (e: Throwable) {
            e.printStackTrace()
            throw ApiException(ApiError.NO_INTERNET)
        }

        // Only 400, 401, 403 and 409 throw here, while any other code, such as 404 or 500, is
        // returned unchanged.
        when (response.code()) {
            400 -> throw ApiException(ApiError.BAD_REQUEST)
            401 -> throw ApiException(ApiError.UNAUTHORIZED)
            409 -> throw ApiException(ApiError.CONFLICT)
            403 -> throw ApiException(ApiError.FORBIDDEN)
        }
        return response
    }
}
