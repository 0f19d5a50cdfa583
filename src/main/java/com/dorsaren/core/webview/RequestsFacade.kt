/*
 * Routes manifest and segment requests through the messaging bridge, using configuration lambdas
 * to find each segment's type and quality and to pick its source. A manifest is announced by
 * message and then fetched by the manifest loader. A segment is refused with
 * UnprocessedRequestException when its source is CDN, or when open player-side requests already
 * reach the remote bypass threshold; in the threshold case a bypass message goes out first. Any
 * failure of the segment message exchange is rewrapped in that same exception.
 */
package com.dorsaren.core.webview

import android.net.Uri

import com.dorsaren.core.SegmentQuality
import com.dorsaren.core.SegmentSource
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.webview.messages.MessagesFacade
import com.dorsaren.core.webview.messages.to_js.BypassMessage

import java.io.IOException

internal class RequestsFacade(
    private val messagesFacade: MessagesFacade,
    private val manifestLoader: ManifestLoader,
    private val requestsController: RequestsControllerImpl,
    configuration: TeleportConfiguration,
) {

    private val segmentTypeGetter = configuration.segmentTypeGetter

    private val segmentResolver = configuration.segmentResolver

    private val qualityGetter = configuration.qualityGetter

    /**
     * @throws [IOException]
     */
    suspend fun requestManifest(request: RequestInternal): ResponseInternal {
        // The manifest URI is announced before loading, so the message is sent even if the load
        // then throws.
        messagesFacade.sendManifestMessage(request.uri)
        return manifestLoader.load(request)
    }

    /**
     * @throws [UnprocessedRequestException] if can't process request
     */
    suspend fun requestSegment(request: RequestInternal): ResponseInternal {
        val segmentUrl = request.uri
        val segmentType = segmentTypeGetter.invoke(segmentUrl)
        val segmentQuality = getSegmentQuality(segmentUrl)

        val source = segmentResolver.invoke(segmentUrl, segmentType, segmentQuality)
        // CDN-sourced segments are refused here, before any quota check or message is sent.
        if (source == SegmentSource.CDN) throw UnprocessedRequestException("Source for segment is CDN")

        // Too many requests still open on the player side: let the JS side bypass this segment
        val isQuotaExceeded = synchronized(requestsController) {
            // Counted under the controller's lock: with a threshold of 3 and three requests whose
            // player side is still open, 3 >= 3 triggers the bypass.
            return@synchronized requestsController.requests.count { !it.isPlayerClosed } >=
                requestsController.remoteConfig.bypassThreshold
        }

        if (isQuotaExceeded) {
            // Each bypass takes a fresh id from the shared counter, and the increment moves that
            // counter on for later messages.
            val requestId = messagesFacade.requestIdProvider.currentRequestId.getAndIncrement().toString()
            messagesFacade.bridge.send(
                BypassMessage(
                    params = BypassMessage.Params(
                        originalUrl = segmentUrl.toString(),
                        normalizedUrl = messagesFacade.urlCleaner(segmentUrl)
                    ),
                    method = "segment.bypass",
                    requestId = requestId
                )
            )
            throw UnprocessedRequestException("Sdk skip download payload from native")
        }

        try {
            return messagesFacade.sendRequestSegmentMessage(request, segmentType, segmentQuality)
        } catch (e: Exception) {
            // Whatever the exchange throws becomes UnprocessedRequestException, so callers see a
            // single exception type from this method.
            throw UnprocessedRequestException(e)
        }
    }

    private fun getSegmentQuality(
        uri: Uri
    ): SegmentQuality {
        return qualityGetter.invoke(uri)
    }
}
