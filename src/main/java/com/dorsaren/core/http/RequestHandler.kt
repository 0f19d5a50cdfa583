/*
 * Contract for suspending request handling, plus a release hook for the handler's resources.
 */
package com.dorsaren.core.http

import com.dorsaren.core.internal.RequestInternal
import java.io.IOException

internal interface RequestHandler {

    @Throws(IOException::class)
    suspend fun handle(request: RequestInternal): HandlerResult

    fun release()
}
