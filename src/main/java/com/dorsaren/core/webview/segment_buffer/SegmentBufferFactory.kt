/*
 * Holds a WebViewFacade, exposed as the buffer close listener property.
 */
package com.dorsaren.core.webview.segment_buffer

import com.dorsaren.core.webview.WebViewFacade

internal class SegmentBufferFactory(
    val onBufferCloseListener: WebViewFacade,
)
