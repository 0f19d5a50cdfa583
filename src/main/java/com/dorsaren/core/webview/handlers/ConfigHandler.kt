/*
 * Applies the config message from JavaScript: remoteConfig takes the params, then readyState is
 * updated from remoteConfig.canRequestSegments, and an empty JSON result is returned
 * synchronously.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.webview.EmptyJson
import com.dorsaren.core.webview.RemoteConfig
import com.dorsaren.core.webview.WebViewLaunchState
import com.dorsaren.core.webview.messages.from_js.ConfigMessageParams

internal class ConfigHandler(
    private val readyState: WebViewLaunchState,
    private val remoteConfig: RemoteConfig,
) : BaseHandler<ConfigMessageParams>(ConfigMessageParams::class) {
    override suspend fun doHandle(
        method: String,
        requestId: String,
        params: ConfigMessageParams,
    ): HandlerResult? {
        remoteConfig.allocateFromConfig(params)
        // Runs after allocateFromConfig, so the flag read here is the one after this message's
        // params were applied.
        readyState.allocateFromConfig(remoteConfig.canRequestSegments)
        return syncResult(requestId, EmptyJson)
    }
}
