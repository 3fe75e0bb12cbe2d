/*
 * Wraps an ApiError in an IOException whose message is the enum constant's name.
 */
package com.dravatia.data.api.exception

import java.io.IOException

class ApiException(val apiError: ApiError) : IOException(apiError.name)
