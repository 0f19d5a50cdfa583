/*
 * Tracks two readiness flags: segment readiness follows the latest config's enabled value, while
 * message readiness turns true on the first config request and never resets.
 */
package com.dorsaren.core.webview

class WebReadyState {

    @Volatile
    private var onReady: Boolean = false

    @Volatile
    private var onReadyForManifest: Boolean = false

    //true once a received config has enabled segment handling
    val isReadyForSegments
        @Synchronized get() = onReady

    val isReadyForMessages
        @Synchronized get() = onReadyForManifest

    @Synchronized
    fun onConfigReceived(isEnabled: Boolean) {
        onReady = isEnabled
    }

    @Synchronized
    fun onConfigRequested() {
        onReadyForManifest = true
    }
}
