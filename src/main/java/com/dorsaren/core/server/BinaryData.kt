/*
 * Presents binary data both as a byte array and as an okio BufferedSource. One implementation
 * wraps a fixed ByteArray; the other wraps an okio Buffer, which close empties.
 */
package com.dorsaren.core.server

import java.io.Closeable
import okio.Buffer
import okio.BufferedSource

interface BinaryData : Closeable {
    val byteArray: ByteArray
    val source: BufferedSource

    class ByteArrayBinaryData(
        private val data: ByteArray,
    ) : BinaryData {
        override val byteArray: ByteArray
            get() = data

        override fun close() {
        }

        override val source: BufferedSource
            get() = Buffer().apply { write(data) }
    }

    class BufferedBinaryData(
        private val buffer: Buffer,
    ) : BinaryData {
        override val byteArray: ByteArray
            get() = buffer.peek().use { it.readByteArray() }

        override val source: BufferedSource
            get() = buffer.peek()

        override fun close() = buffer.clear()
    }
}
