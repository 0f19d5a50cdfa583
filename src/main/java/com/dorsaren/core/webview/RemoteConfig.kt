/*
 * Runtime settings; @Volatile makes each write visible to other threads without locking.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.OkHttpProvider

internal class RemoteConfig(
    private val okHttpProvider: OkHttpProvider
) {
    @Volatile
    var readTimeout: Long = 0
    @Volatile
    var canRequestSegments = true
    @Volatile
    var bypassThreshold = 2
}
