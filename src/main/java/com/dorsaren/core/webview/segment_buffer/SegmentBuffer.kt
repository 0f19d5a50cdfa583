/*
 * Declares a buffer that takes bytes or an error, can be closed, and hands out readers over its
 * content.
 */
package com.dorsaren.core.webview.segment_buffer

import okio.BufferedSource

internal interface SegmentBuffer {

    fun writeError(e: Exception)

    fun write(input: BufferedSource): Long

    fun close()

    fun inputStream(): SyncSegmentBufferInputStream

    fun getSource(): BufferedSource
}
