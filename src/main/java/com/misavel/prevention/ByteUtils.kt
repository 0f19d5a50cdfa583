package com.misavel.prevention

internal object ByteUtils {
    val hexDigits = "0123456789abcdef".toCharArray()
}
