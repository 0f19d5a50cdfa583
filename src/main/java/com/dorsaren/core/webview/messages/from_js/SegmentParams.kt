/*
 * Groups message params that refer to a single segment through segmentId.
 */
package com.dorsaren.core.webview.messages.from_js

import com.dorsaren.core.SegmentId

sealed interface SegmentParams : MessageParams {
    val segmentId: SegmentId
}
