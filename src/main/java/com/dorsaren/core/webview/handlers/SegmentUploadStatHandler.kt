/*
 * Answers upload segment statistics with an asynchronous empty reply built from a one-value flow,
 * without reading the params.
 */
package com.dorsaren.core.webview.handlers

import android.util.Log
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.EmptyJson
import com.dorsaren.core.webview.messages.from_js.SegmentStatParams
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class SegmentUploadStatHandler(private val configuration: TeleportConfiguration): BaseHandler<SegmentStatParams>(SegmentStatParams::class) {

  override suspend fun doHandle(id: String, params: SegmentStatParams): IJsResult {
    // The flow emits exactly one EmptyJson. If that throws, the catch block logs the error and
    // emits unknownError in its place.
    val result = flow {
      emit(EmptyJson)
    }.catch { e ->
      Log.e("TLPRT_ANDRD", "${e.stackTrace.firstOrNull()?.className?.substringAfterLast(e.stackTrace.firstOrNull()?.className ?: "") ?: ""} SegmentUploadStatListener call error: ${e.detailedMessage()}")
      emit(e.unknownError())
    }
    // The reply comes from whatever this flow emits when it is collected.
    return BaseHandler.asyncResult(id, result)
  }
}
