/*
 * Splits a response stream into binary frames, each prefixed with 4 bytes taken from the hash and
 * one marker byte. Full frames carry 65536 bytes with marker 0. A final frame with marker 0x80
 * carries the rest and is always emitted, even for an empty stream.
 */
package com.dorsaren.core.server

import com.dorsaren.core.server.BinaryData.ByteArrayBinaryData
import okio.Buffer
import okio.BufferedSource

internal class FramesSplitter {

    suspend fun split(
        hash: String,
        responseSource: BufferedSource,
        doOnEachChunk: suspend (BinaryData) -> Unit,
    ) {
        // Each byte pairs two hex digits, e.g. "1a2b3c4d" gives 0x1A 0x2B 0x3C 0x4D. A hash
        // shorter than 8 characters, or with a non-hex digit, throws.
        val hashBytes = ByteArray(4) {
            ((hash[it * 2].digitToInt(16) shl 4) or hash[it * 2 + 1].digitToInt(16)).toByte()
        }
        // 4 hash bytes, 1 chunk-size byte, then the chunk; reused for every full chunk
        val trafficPart = ByteArray(65541).also {
            val chunkSizeEncoded: Byte = 0b00000000   // 'chunk' by default
            hashBytes.copyInto(it)
            it[4] = chunkSizeEncoded
        }

        var byteCount: Int
        val responseBuffer = Buffer()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val chunkBuffer = ByteArray(65536)

        byteCount = responseSource.read(buffer)
        if (byteCount != -1) {
            responseBuffer.write(buffer, 0, byteCount)
        }
        while (byteCount != -1) {
            // Fills until more than 65536 bytes are buffered. A 140000-byte stream yields two full
            // frames and then an end frame of 8928 bytes.
            while (responseBuffer.size <= 65536L) {
                byteCount = responseSource.read(buffer)
                if (byteCount == -1) {
                    break
                }
                responseBuffer.write(buffer, 0, byteCount)
            }

            if (responseBuffer.size > 65536L) {
                responseBuffer.readFully(chunkBuffer)
                chunkBuffer.copyInto(trafficPart, 5)
                // trafficPart is overwritten on the next chunk, so doOnEachChunk must finish with
                // its bytes before returning.
                doOnEachChunk(ByteArrayBinaryData(trafficPart))
            }
        }

        val endChunkSizeDecoded: Byte = 0b10000000.toByte()
        val endFrame = hashBytes + endChunkSizeDecoded + responseBuffer.readByteArray()
        responseBuffer.clear()
        doOnEachChunk(ByteArrayBinaryData(endFrame))
    }
}
