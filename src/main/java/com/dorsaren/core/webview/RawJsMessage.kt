/*
 * Base for raw JS messages; holds only the request id shared by its subclasses.
 */
package com.dorsaren.core.webview

abstract class RawJsMessage(
    val requestId: String,
)
