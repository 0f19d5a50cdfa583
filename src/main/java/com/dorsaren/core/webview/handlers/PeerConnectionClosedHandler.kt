/*
 * Handles a peer-connection-closed message by passing asyncResult a flow, for the given
 * callbackId, that emits EmptyJson. Any exception in that flow is logged and replaced by an
 * unknown-error result.
 */
package com.dorsaren.core.webview.handlers

import android.util.Log
import com.dorsaren.core.PeerConnectionId
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.EmptyJson
import com.dorsaren.core.webview.JsonRepresented
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

private const val TAG = "TLPRT_ANDRD"

class PeerConnectionClosedHandler(
    private val configuration: TeleportConfiguration
) : BaseHandler<PeerConnectionId>(PeerConnectionId::class) {

    override suspend fun doHandle(
        method: String,
        callbackId: String,
        params: PeerConnectionId
    ): Any? = asyncResult(callbackId, flow<JsonRepresented> {
        configuration.peerConnectionClosedListener
        emit(EmptyJson)
    }.catch { e ->
        // Simple name of the calling class, used as a log prefix
        val className = Throwable().stackTrace.firstOrNull()?.className?.substringAfterLast('.')
        val msg = "PeerConnectionClosed listener call error: ${detailedMessage(e)}"
        Log.e(TAG, "${className ?: ""} $msg")
        // Emitting from catch means the callback still gets exactly one result after a failure.
        emit(unknownError(e))
    })
}
