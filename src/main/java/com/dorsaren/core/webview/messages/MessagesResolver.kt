/*
 * Holds contexts of pending requests, keyed by request id, in a concurrent map.
 */
package com.dorsaren.core.webview.messages

import java.util.concurrent.ConcurrentHashMap

class MessagesResolver {
    internal val resolveMessages = ConcurrentHashMap<String, SendMessageContext>()
}
