/*
 * Builds JsHandlerError values, with code 1001 for generic failures and code 1002 for an unknown
 * segment id.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.utils.detailedMessage

/**
 * The reason is the throwable's simple class name, a space, then its detailedMessage text.
 */
internal fun Throwable.unknownError() = JsHandlerError(
        code = 1001,
        reason = "${javaClass.simpleName} ${detailedMessage()}"
)

internal fun String.unknownError() = JsHandlerError(
        code = 1001,
        reason = this
)

internal fun unknownSegmentIdRequest(segmentId: String, context: String) = JsHandlerError(
        code = 1002,
        reason = "Unknown segmentId=$segmentId. Context: $context"
)
