package com.dorsaren.core.webview.handlers

import com.dorsaren.core.utils.detailedMessage

/**
 * Code 1001 covers any unexpected failure; the message starts with the exception's simple class
 * name.
 */
internal fun unknownError(throwable: Throwable) = JsHandlerError(
        code = 1001,
        error = "${throwable.javaClass.simpleName} ${throwable.detailedMessage()}"
)

internal fun unknownError(message: String) = JsHandlerError(
        code = 1001,
        error = message
)

/**
 * Code 1002 marks a segmentId with no known request; context says where the lookup failed.
 */
internal fun unknownSegmentIdRequest(segmentId: String, context: String) = JsHandlerError(
        code = 1002,
        error = "Unknown segmentId=$segmentId. Context: $context"
)
