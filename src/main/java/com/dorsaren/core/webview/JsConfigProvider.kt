/*
 * Builds the configuration object that JavaScriptBridge serializes for the page script. It
 * combines values from the TeleportConfiguration and the WebSocketFacade's server host with a
 * fixed feature list, a fixed version string and three flags that are always false.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.TeleportConfiguration
import com.dorsaren.core.server.WebSocketFacade

internal class JsConfigProvider(
    val configuration: TeleportConfiguration,
    val webSocketFacade: WebSocketFacade,
    val moshi: Moshi,
) {
    @JsonClass(generateAdapter = true)
    class NativeConfigs internal constructor(
        val apiKey: String
    )

    /**
     * Moshi codegen generates this adapter; property names become the JSON keys the script reads.
     */
    @JsonClass(generateAdapter = true)
    class ProdConfigs internal constructor(
        val apiKey: String,
        val webSocketUrl: String,
        val isNeedSegmentStats: Boolean,
        val features: Array<String>,
        val version: String,
        val isNeedSegmentUploadStat: Boolean,
        val isNeedPeerOpen: Boolean,
        val isNeedPeerClose: Boolean
    )

    fun getConfig(): ProdConfigs {
        val result = ProdConfigs(
            apiKey = configuration.apiKey,
            webSocketUrl = extractWebSocketUrl(webSocketFacade),
            isNeedSegmentStats = configuration.segmentStatListener != null,
            features = arrayOf(
                "ws",
                "ws.chunks",
                "send.requiredResponse"
            ),
            version = "0.8.0",
            isNeedSegmentUploadStat = false,
            isNeedPeerOpen = false,
            isNeedPeerClose = false
        )
        return result
    }

    private fun extractWebSocketUrl(facade: WebSocketFacade): String {
        // Only the server host is passed on; a null host becomes an empty string.
        return facade.server.host ?: ""
    }


}
