/*
 * Sets up the request pipeline from an Android Context and a TeleportConfiguration and runs
 * requests through it synchronously. The constructor builds one Env and one OkHttpProvider, shares
 * the provider between the HTTP handler and the WebViewFacade, and gives the facade a Moshi
 * instance for its message types. execute wraps each public request, passes it to
 * WebRequestHandler, and copies the result into a public TeleportResponse.
 */
package com.dorsaren.core

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.dorsaren.core.http.HttpRequestHandler
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.utils.Env
import com.dorsaren.core.utils.Time
import com.dorsaren.core.utils.moshi.ConfigMessageParamsAdapter
import com.dorsaren.core.utils.moshi.PeerIdJsonAdapter
import com.dorsaren.core.utils.moshi.PeeringModeJsonAdapter
import com.dorsaren.core.utils.moshi.SegmentIdJsonAdapter
import com.dorsaren.core.webview.WebRequestHandler
import com.dorsaren.core.webview.WebViewFacade
import com.dorsaren.core.webview.messages.from_js.CdnSegmentDownloadParams
import com.dorsaren.core.webview.messages.from_js.ConfigMessageParams
import com.dorsaren.core.webview.messages.from_js.MessageParams
import com.dorsaren.core.webview.messages.from_js.NodrSegmentDownloadParams
import kotlinx.coroutines.runBlocking
import com.dorsaren.core.utils.SchedulersProviderImpl

class TeleportApi(
    context: Context,
    configuration: TeleportConfiguration,
) {
    private val env = Env(context)

    /**
     * The same provider instance goes to both HttpRequestHandler and WebViewFacade.
     */
    private val httpProvider = OkHttpProvider(env)
    private val httpRequestHandler = HttpRequestHandler(okHttpProvider = httpProvider)
    /**
     * For MessageParams, the JSON field named ndr carries the subtype label: ndr selects
     * NodrSegmentDownloadParams and cdn selects CdnSegmentDownloadParams, so {"ndr":"cdn",...}
     * decodes as the CDN variant and an unknown label throws; the other listed types get their own
     * adapters.
     */
    private val webViewFacade: WebViewFacade =
        WebViewFacade(
            context,
            configuration,
            Moshi
                .Builder()
                .add(
                    PolymorphicJsonAdapterFactory.of(MessageParams::class.java, "ndr")
                        .withSubtype(NodrSegmentDownloadParams::class.java, "ndr")
                        .withSubtype(CdnSegmentDownloadParams::class.java, "cdn"),
                )
                .add(SegmentId::class.java, SegmentIdJsonAdapter())
                .add(PeeringMode::class.java, PeeringModeJsonAdapter())
                .add(ConfigMessageParams::class.java, ConfigMessageParamsAdapter())
                .add(PeerConnectionId::class.java, PeerIdJsonAdapter())
                .build(),
            Time(),
            SchedulersProviderImpl(),
            env,
            httpProvider,
        )

    val webViewRequestHandler = WebRequestHandler(webViewFacade, httpRequestHandler)

    fun setPeeringMode(mode: PeeringMode) {
        webViewFacade.setPeeringMode(mode)
    }

    /**
     * runBlocking holds the calling thread until the handler returns its response.
     */
    fun execute(request: TeleportRequest): TeleportResponse =
        runBlocking {
            val response = webViewRequestHandler.handle(RequestInternal(request))
            TeleportResponse(
                response.code,
                response.contentLength,
                response.uri,
                response.stream,
                response.message,
                response.headers,
            )
        }
}
