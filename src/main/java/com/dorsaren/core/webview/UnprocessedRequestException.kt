/*
 * Signals a request that could not be processed, carrying either a message or a cause.
 */
package com.dorsaren.core.webview

internal class UnprocessedRequestException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
