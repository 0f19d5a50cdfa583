/*
 * Wraps a segment id string. The factory reads four bytes from a buffered source and joins their
 * two-digit hex forms into an eight-character id.
 */
package com.dorsaren.core

import okio.BufferedSource

@JvmInline
value class SegmentId(val value: String) {
    override fun toString(): String {
        return value
    }

    companion object {
        // Reads four bytes and renders them as lowercase hex.
        @OptIn(ExperimentalStdlibApi::class)
        fun createFromSource(source: BufferedSource): SegmentId {
            val builder = StringBuilder()

            // The bytes 0x0A, 0xFF, 0x00 and 0x01 give "0aff0001". okio's readByte throws if fewer
            // than four bytes remain.
            for (idx in 0..3) {
                builder.append(source.readByte().toHexString())
            }

            return SegmentId(builder.toString())
        }
    }
}
