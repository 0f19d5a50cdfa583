/*
 * Converts segment payloads between text and byte streams, using either Base64 or ISO-8859-1 form.
 * Callers pick a Type, and getConverter maps it to a lazily created converter that is reused on
 * later calls. Each converter handles both directions.
 */
package com.dorsaren.core.webview

import okio.Buffer
import okio.BufferedSource
import okio.ByteString.Companion.decodeBase64

/**
 * Internal class for encoding / decoding iso-8859-1 and Base64 data.
 */
internal class SegmentDataConverter {
    private val base64Converter: Base64Converter by lazy { Base64Converter() }
    private val iso88591Converter: Iso88591Converter by lazy { Iso88591Converter() }

    fun convert(type: Type, data: String): BufferedSource = getConverter(type).convert(data)

    fun convert(type: Type, data: BufferedSource): String = getConverter(type).convert(data)

    /**
     * UNKNOWN has no converter, so it falls to the else branch and throws
     * IllegalArgumentException.
     */
    internal fun getConverter(type: Type): DataConverter = when (type) {
        Type.BASE64 -> base64Converter
        Type.ISO_8859_1 -> iso88591Converter
        else -> throw IllegalArgumentException("Unknown type of converter")
    }

    enum class Type(val encoding: String) {
        BASE64("base64"),
        ISO_8859_1("iso-8859-1"),
        UNKNOWN("")
    }

    internal interface DataConverter {
        fun convert(data: String): BufferedSource
        fun convert(data: BufferedSource): String
    }

    private class Base64Converter : DataConverter {
        override fun convert(data: String): BufferedSource {
            return Buffer().also { buffer: Buffer ->
                val decodeBase64 =
                    data.decodeBase64() ?: error("Can`t decode Base64")
                buffer.write(decodeBase64)
            }
        }

        override fun convert(data: BufferedSource): String {
            // Consumes all remaining bytes of the source before encoding them.
            return data.readByteString().base64()
        }
    }

    private class Iso88591Converter : DataConverter {
        override fun convert(data: String): BufferedSource {
            return Buffer().also { buffer: Buffer ->
                val decodeBase64 = data.toByteArray(Charsets.ISO_8859_1)
                buffer.write(decodeBase64)
            }
        }

        override fun convert(data: BufferedSource): String {
            return data.readByteString().string(Charsets.ISO_8859_1)
        }
    }
}
