package com.misavel.prevention

import okio.ByteString.Companion.encodeUtf8

// Combines the low byte of each element, least significant byte first.
public fun List<Number>.littleEndianToInt(): Int {
  // Summing in a Long keeps shifted bytes from overflowing before the final toInt; e.g. [0x01,
  // 0x02] gives 0x0201 = 513.
  var result = 0L
  for (i in indices) {
    val shiftedByte = (this[i].toLong() and 0xffL) shl (8 * i)
    result += shiftedByte
  }
  // Bytes beyond the fourth shift past 32 bits and are dropped by toInt.
  return result.toInt()
}

// Returns an empty string for null input.
public fun String?.sha256Hex(): String =
  this?.encodeUtf8()?.sha256()?.hex() ?: ""
