/*
 * Helpers that give an okio SHA-256 hex digest of a string's UTF-8 bytes, or an empty string for
 * null, and pack a list of byte values into an Int.
 */
package com.misavel.prevention

import okio.ByteString.Companion.encodeUtf8

fun sha256Hex(value: String?): String {
    return value?.encodeUtf8()?.sha256()?.hex() ?: ""
}

/**
 * Little-endian and keeping only each value's low byte: [0x01, 0x02] gives 0x0201 = 513, and any
 * byte past the fourth is lost when the Long is narrowed with toInt.
 */
fun List<Int>.bytesToInt(): Int {
    var res = 0L
    forEachIndexed { index, value -> res += (value and 0xFF).toLong() shl (index * 8) }
    return res.toInt()
}
