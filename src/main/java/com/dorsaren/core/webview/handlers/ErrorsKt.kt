@file:JvmName("ErrorsKt")

package com.dorsaren.core.webview.handlers

import com.dorsaren.core.utils.detailedMessage

/**
 * Code 1001 covers any unexpected failure; the message carries the exception's simple class name
 * plus its detailed message.
 */
internal fun unknownError(throwable: Throwable): JsHandlerError =
    JsHandlerError(
        code = 1001,
        message = "${throwable.javaClass.simpleName} ${throwable.detailedMessage()}",
    )

/**
 * Code 1002 is kept apart from 1001 so a bad segment id can be told apart from a generic failure.
 */
internal fun unknownSegmentIdRequest(segmentId: String, context: String) =
    JsHandlerError(
        code = 1002,
        message = "Unknown segmentId=$segmentId. Context: $context",
    )

internal fun unknownError(message: String) =
    JsHandlerError(
        code = 1001,
        message = message,
    )
