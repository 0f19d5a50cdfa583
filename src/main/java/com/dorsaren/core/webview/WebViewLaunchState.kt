/*
 * Holds the web view's launch flags, each volatile so a write on one thread is seen by readers on
 * others, and toString renders the four flags as a JSON-like block.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.TeleportConfiguration
import kotlinx.coroutines.flow.MutableStateFlow

internal class WebViewLaunchState(val configuration:TeleportConfiguration) {
    @Volatile
    var isWebViewStartInProgress:Boolean = false
    @Volatile
    var isWebViewStarted:Boolean = false
    @Volatile
    var isReadyForManifest:Boolean = false
    @Volatile
    var isReadyForSegments:Boolean = false


    /**
     * Starts false; as a StateFlow, each new collector first receives the current value.
     */
    val _onJsLoaded = MutableStateFlow(false)
    override fun toString(): String {
        return """
            WebViewState { 
                "isStartingInProgress": $isWebViewStartInProgress, 
                "isStarted": $isWebViewStarted, 
                "readyForManifest": $isReadyForManifest
                "readyForSegments": $isReadyForSegments
            }
        """.trimIndent()
    }
}
