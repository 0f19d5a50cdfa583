/*
 * Wraps a peer connection id string so it can be passed as message parameters.
 */
package com.dorsaren.core

import com.dorsaren.core.webview.messages.from_js.MessageParams

data class PeerConnectionId(val id: String) : MessageParams
