/*
 * Pairs a parsing failure with the raw JS message that caused it, as an IOException.
 */
package com.dorsaren.core.webview.messages

import com.dorsaren.core.webview.RawJsMessage

import java.io.IOException

internal class MessageParsingException(
    val rawMessage: RawJsMessage,
    ex: Exception,
) : IOException(ex)
