/*
 * Runs each request synchronously for the caller: execute blocks while the handler runs on an
 * IO-backed scope, then turns a success into a TeleportResponse or throws TeleportRequestException
 * for an error. Handler exceptions are logged and folded into an error result rather than escaping
 * the coroutine. release cancels that shared scope and releases the handler, so execute is not
 * meant to run afterwards.
 */
package com.dorsaren.core

import com.dorsaren.core.http.HandlerResult
import com.dorsaren.core.http.RequestHandler
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.toTeleportResponse
import com.dorsaren.core.utils.Log
import com.dorsaren.core.utils.detailedMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

internal class RequestsDispatcher(
    private val webViewRequestHandler: RequestHandler
) {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun execute(request: TeleportRequest): TeleportResponse = runBlocking {

        val requestDeferred = scope.async {
            try {
                webViewRequestHandler.handle(RequestInternal(request))
            } catch (exception: Exception) {
                android.util.Log.e(
                    "TLPRT_ANDRD",
                    "${Log.getName(Throwable())}:${Thread.currentThread().name} ${exception.detailedMessage()}"
                )
                HandlerResult.Error(exception)
            }
        }

        // Once release has cancelled the scope, async starts already cancelled, so await throws a
        // cancellation exception instead of returning a result.
        return@runBlocking when (val result = requestDeferred.await()) {
            is HandlerResult.Success -> {
                result.response.toTeleportResponse()
            }
            is HandlerResult.Error -> throw TeleportRequestException(result.exception)
        }
    }

    fun release() {
        scope.cancel()
        webViewRequestHandler.release()
    }
}
