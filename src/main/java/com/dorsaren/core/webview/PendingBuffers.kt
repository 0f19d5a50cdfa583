/*
 * Keeps segment buffers keyed by SegmentId, next to the factory that creates them.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.segment_buffer.SegmentBuffer
import com.dorsaren.core.webview.segment_buffer.SegmentBufferFactory

internal class PendingBuffers(
    internal val segmentBufferFactory: SegmentBufferFactory
) {

    internal val buffers: HashMap<SegmentId, SegmentBuffer> = hashMapOf()

}
