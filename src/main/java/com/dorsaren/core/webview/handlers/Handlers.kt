/*
 * Builds the routing table that maps each JavaScript method name to the handler serving it, once,
 * at construction. Constructor arguments are not kept as properties; they are only passed into
 * handlers inside init. requestsController is shared by the segment download, close, payload-get,
 * payload and open handlers. configuration is shared by the stat, peer and buffer-size handlers,
 * so these handlers act on the same objects.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.StatDetails
import com.dorsaren.core.StatTotalResult
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.server.WebSocketFacade
import com.dorsaren.core.webview.HttpLoader
import com.dorsaren.core.webview.PendingBuffers
import com.dorsaren.core.webview.RemoteConfig
import com.dorsaren.core.webview.RequestsControllerImpl
import com.dorsaren.core.webview.SegmentDataConverter
import com.dorsaren.core.webview.WebViewLaunchState
import com.dorsaren.core.webview.messages.from_js.ConnectionIdParams
import com.dorsaren.core.webview.messages.from_js.PeeringModeResolveParams
import com.dorsaren.core.webview.segment_buffer.SegmentBufferFactory
import com.dorsaren.core.utils.SchedulersProviderImpl

internal class Handlers(
    readyState: WebViewLaunchState,
    requestsController: RequestsControllerImpl,
    httpLoader: HttpLoader,
    configuration: TeleportConfiguration,
    webSocketFacade: WebSocketFacade,
    remoteConfig: RemoteConfig,
    pendingBuffers: PendingBuffers,
    segmentBufferFactory: SegmentBufferFactory,
    schedulersProvider: SchedulersProviderImpl
) {

    /**
     * Read-only map keyed by the exact method string; a name not listed, such as
     * handlers["segment.unknown"], gives null.
     */
    val handlers: Map<String,Handler>
    init {
        // One converter instance is shared by the payload-request and payload handlers.
        val converter = SegmentDataConverter()

        // Each key appears once. The last four handlers receive only a class reference rather than
        // services; peeringMode.get and connectionId.get map to PeeringModeResolveParams and
        // ConnectionIdParams.
        handlers = mapOf(
            "config" to ConfigHandler(readyState, remoteConfig),
            "segment.download" to SegmentDownloadHandler(
                httpLoader = httpLoader,
                requestsController = requestsController,
                schedulersProvider = schedulersProvider
            ),
            "segment.close" to SegmentCloseHandler(requestsController),
            "segment.payload.get" to SegmentPayloadRequestHandler(
                dataConverter = converter,
                webSocketFacade = webSocketFacade,
                requestsController = requestsController,
                schedulersProvider = schedulersProvider,
            ),
            "segment.payload" to SegmentPayloadHandler(requestsController, converter),
            "bufferSize.get" to BufferSizeGetHandler(configuration.bufferSizeGetter, schedulersProvider),
            "segment.stat" to SegmentStatHandler(configuration),
            "peer.open" to PeerConnectionOpenedHandler(configuration),
            "peer.close" to PeerConnectionClosedHandler(configuration),
            "segment.stat.upload" to SegmentUploadStatHandler(configuration),
            "segment.open" to OpenSegmentHandler(requestsController, pendingBuffers, segmentBufferFactory),
            "peeringMode.get" to PeeringModeHandler(PeeringModeResolveParams::class),
            "connectionId.get" to GetConnectionIdHandler(ConnectionIdParams::class),
            "segment.stat.totals" to SegmentStatTotalsHandler(StatTotalResult::class),
            "segment.stat.details" to SegmentStatDetailsHandler(StatDetails::class),
        )
    }


}
