/*
 * Outcome of handling a request: either a response or the exception that caused the failure.
 */
package com.dorsaren.core.http

import com.dorsaren.core.internal.ResponseInternal

internal sealed class HandlerResult {

    class Success(val response: ResponseInternal) : HandlerResult()

    class Error(val exception: Exception) : HandlerResult()
}
