package com.misavel.prevention

internal interface Base64Decoder {
    fun decodeString(payload: String, urlSafe: Boolean): String
    fun decode2(payload: ByteArray, urlSafe: Boolean): ByteArray
}
