/*
 * Replies asynchronously to a peer-connection message: a flow emits an empty JSON result, and
 * asyncResult pairs that flow with the request id.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.PeerConnectionId
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.EmptyJson
import com.dorsaren.core.webview.messages.from_js.MessageParams
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class PeerConnectionOpenedHandler(
    val configuration: TeleportConfiguration,
) : BaseHandler<PeerConnectionId>(PeerConnectionId::class) {
    override suspend fun doHandle(
        method: String,
        requestId: String,
        params: MessageParams,
    ): BaseMessage {
        val peerConnectionId = (params as PeerConnectionId).id

        val flow = flow {
            emit(EmptyJson)
        }
            .catch { throwable ->
                logError(
                    "PeerConnectionClosed listener call error: ${throwable.detailedMessage()}"
                )
                // Emitting the error instead of rethrowing lets the flow complete normally, so the
                // request still gets a reply, carrying an unknown-error payload.
                emit(throwable.unknownError())
            }

        return asyncResult(requestId, flow)
    }
}
