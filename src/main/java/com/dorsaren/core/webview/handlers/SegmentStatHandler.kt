/*
 * Turns segment statistics reported from JavaScript into a SegmentStat and passes it to the
 * configured listener. doHandle maps the raw params into nested result, request and timing
 * objects, then calls the listener on the main thread. It always answers with an empty synchronous
 * reply.
 */
package com.dorsaren.core.webview.handlers

import android.util.Log
import com.dorsaren.core.PeeringMode
import com.dorsaren.core.RequestTimings
import com.dorsaren.core.SegmentQuality
import com.dorsaren.core.SegmentRequestData
import com.dorsaren.core.SegmentStat
import com.dorsaren.core.SegmentStatResult
import com.dorsaren.core.SegmentType
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.EmptyJson
import com.dorsaren.core.webview.messages.from_js.SegmentStatParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SegmentStatHandler(configuration: TeleportConfiguration): BaseHandler<SegmentStatParams>(SegmentStatParams::class) {

  /**
   * Read once at construction. When it is null, no stat is built, but the call still gets its
   * reply.
   */
  private val segmentStatListener = configuration.segmentStatListener

  override suspend fun doHandle(id: String, params: SegmentStatParams): IJsResult? {
    segmentStatListener?.let {
      val stat = with(params) {
        SegmentStat(
          timestamp = timestamp,
          result = with(result) {
            // The mode index is clamped into the enum's range, so -1 picks the first PeeringMode
            // and any value past the end picks the last.
            SegmentStatResult(
              segmentId = segmentId, sourceId = sourceId, targetId = targetId,
              waitTimeout = waitTimeout, downloadTimeout = downloadTimeout,
              connected = connected,
              size = size,
              mode = PeeringMode.entries.toTypedArray()[mode.coerceIn(0, PeeringMode.entries.size - 1)],
              skippedPdnSize = skippedPdnSize,
              flags = flags,
              active = active,
              haves = haves,
              swarmSize = swarmSize,
              swarmSizeTotal = swarmSizeTotal,
            )
          },
          request = with(request) {
            // Quality is looked up by ordinal and falls back to UNKNOWN when out of range. Type is
            // matched on its code field and also falls back to UNKNOWN. A missing timeout becomes
            // -1.
            SegmentRequestData(
              url = url, uri = uri,
              quality = SegmentQuality.entries.getOrElse(quality) {SegmentQuality.UNKNOWN},
              type = SegmentType.entries.firstOrNull { this.type == it.code } ?: SegmentType.UNKNOWN,
              duration = duration,
              bufferSize = bufferSize,
              timeout = timeout ?: -1
            )
          },
          timings = with(timings) {
            RequestTimings(
              req_start = req_start,
              tthave = tthave,
              ttsent = ttsent,
              ttfb = ttfb,
              ttlb = ttlb,
              ttfinish = ttfinish
            )
          }
        )
      }
      // The listener runs on the Main dispatcher. Any exception it throws is caught and logged
      // here instead of propagating out of doHandle.
      withContext(Dispatchers.Main) {
        try {
          it(stat)
        } catch (e: Exception) {
          Log.e("TLPRT_ANDRD", "${e.stackTrace.firstOrNull()?.className?.substringAfterLast(e.stackTrace.firstOrNull()?.className ?: "") ?: ""} ${e.detailedMessage()}")
        }
      }
    }
    // Sent whether or not a listener exists and whether or not it failed.
    return BaseHandler.syncResult(id, EmptyJson)
  }
}
