/*
 * Adapts Android's Base64 to the Base64Encoder interface by turning its boolean options into
 * flags, and encodeString always produces URL-safe, unpadded text.
 */
package com.misavel.prevention

import android.util.Base64

internal object Base64Encoder2 : Base64Encoder {
    override fun encodeBytes(payload: ByteArray, urlSafe: Boolean, noPadding: Boolean): ByteArray {
        val urlSafeFlag = if (urlSafe) Base64.URL_SAFE else 0
        val padding = if (noPadding) Base64.NO_PADDING else 0
        // NO_WRAP is always set, so the output never contains line breaks.
        return Base64.encode(payload, Base64.NO_WRAP or urlSafeFlag or padding)
    }

    /**
     * For example, "hi" encodes to "aGk" instead of "aGk=".
     */
    override fun encodeString(payload: String): String =
        encodeBytes(payload.toByteArray(), urlSafe = true, noPadding = true).toString(Charsets.UTF_8)
}
