/*
 * Answers a page request for a buffered segment's bytes, either by streaming them over a WebSocket
 * connection or by returning them inline as base64 text. doHandle finds the buffer by segment id
 * through the requests controller and then picks the transport. The flow's value is handed to
 * asyncResult under the request id, and the work runs on the IO scheduler. Each branch emits one
 * value: an unknown-id error, an empty reply, a payload result or an error.
 */
package com.dorsaren.core.webview.handlers

import android.util.Log
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.server.WebSocketFacade
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.EmptyJson
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.RequestsControllerImpl
import com.dorsaren.core.webview.SegmentDataConverter
import com.dorsaren.core.webview.messages.from_js.SegmentPayloadRequestParams
import com.dorsaren.core.webview.segment_buffer.SegmentBuffer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.io.use
import com.dorsaren.core.utils.SchedulersProviderImpl
import kotlin.text.substringAfterLast

internal class SegmentPayloadRequestHandler(
  private val segmentDataConverter: SegmentDataConverter,
  private val webSocketFacade: WebSocketFacade,
  private val requestsController: RequestsControllerImpl,
  private val schedulersProvider: SchedulersProviderImpl,
) : BaseHandler<SegmentPayloadRequestParams>(SegmentPayloadRequestParams::class) {

  override suspend fun doHandle(
    client: String,
    id: String,
    params: SegmentPayloadRequestParams,
  ): Any = asyncResult(id, flow {
    val segmentId = params.segmentId
    val segmentBuffer = requestsController.getRequestBuffer(segmentId)
    // A missing buffer means the controller does not know this id, so the only reply is an error.
    if (segmentBuffer == null) {
      emit(unknownSegmentIdRequest(segmentId, "SegmentPayloadRequestHandler"))
      return@flow
    }

    // Both conditions must hold: at least one live server connection and the page asking with ws.
    // For example, ws true with zero connections falls back to the inline base64 reply.
    if (webSocketFacade.server.connectionsCount.get() > 0 && params.ws) {
      try {
        sendToWebSocket(segmentId, segmentBuffer)
        // The empty reply only confirms the send, because the bytes themselves travel over the
        // socket.
        emit(EmptyJson)
      } catch (ce: CancellationException) {
        throw ce
      } catch (e: Exception) {
        emit(unknownError(e))
      }
      return@flow
    } else {
      val type = SegmentDataConverter.Type.BASE64
      // A conversion failure is logged and becomes null, which leads to the error reply below
      // instead of failing the flow.
      val base64String = try {
        segmentDataConverter.getConverter(type).convert(segmentBuffer.source)
      } catch (e: Exception) {
        val className = Throwable().stackTrace.firstOrNull()?.className
        val callerName = className?.substringAfterLast(className)
        Log.e("TLPRT_ANDRD", "${callerName ?: ""} error convert with $type ${e.detailedMessage()}")
        null
      }
      if (base64String != null) {
        emit(SegmentPayloadResult(payload = base64String, encoding = "base64"))
      } else {
        emit(unknownError("SegmentPayloadRequestHandler:$segmentId: Can`t convert data with supported encodings"))
      }
    }
  }.flowOn(schedulersProvider.getIoScheduler()))

  /**
   * use closes the buffer's source after the send, even if sendSegment throws.
   */
  private suspend fun sendToWebSocket(segmentId: String, segmentBuffer: SegmentBuffer) {
    segmentBuffer.source.use { source ->
      webSocketFacade.sendSegment(segmentId, source)
    }
  }

  @JsonClass(generateAdapter = true)
  data class SegmentPayloadResult(val payload: String, val encoding: String) : JsonRepresented {

    override fun toJson(moshi: Moshi): String =
      moshi.adapter(SegmentPayloadResult::class.java).toJson(this)

    // Only the payload size is printed, not the payload itself
    override fun toString(): String = "SegmentPayloadResult(size=${payload.length} encoding=$encoding)"
  }
}
