/*
 * Message to JS, rendered as a script string with the given Moshi.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.Moshi

interface NativeMessage {
    fun toJS(moshi: Moshi): String
}
