/*
 * Decodes Base64 through android.util.Base64, using the URL-safe alphabet when urlSafe is true;
 * decodeString converts to UTF-8 bytes, delegates to decode2, and reads the result back as UTF-8.
 */
package com.misavel.prevention

import android.util.Base64

internal object Base64Decoder2 : Base64Decoder {

    override fun decodeString(payload: String, urlSafe: Boolean): String {
        val encoded = payload.toByteArray(Charsets.UTF_8)
        val decoded = decode2(encoded, urlSafe)
        return String(decoded, Charsets.UTF_8)
    }
    override fun decode2(payload: ByteArray, urlSafe: Boolean): ByteArray {
        // Malformed input makes Base64.decode throw IllegalArgumentException, which reaches the
        // caller.
        return Base64.decode(
            payload,
            if (urlSafe) Base64.URL_SAFE
            else Base64.DEFAULT
        )
    }
}
