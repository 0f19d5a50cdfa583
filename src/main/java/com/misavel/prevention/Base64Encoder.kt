package com.misavel.prevention

interface Base64Encoder {
    fun encodeBytes(payload: ByteArray, urlSafe: Boolean, noPadding: Boolean): ByteArray
    fun encodeString(payload: String): String
}
