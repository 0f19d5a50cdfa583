/*
 * Gson model of a QR code value and its image URL, read from the JSON "url" field.
 */
package tv.beltenia.app.auth.models

import com.google.gson.annotations.SerializedName

data class QrCode(
    @SerializedName("code") val code: String,
    @SerializedName("url") val imageUrl: String,
) {
    /**
     * Wraps the code, which arrives under the JSON "event" key.
     */
    data class Response(
        @SerializedName("event") val code: QrCode,
    )
}
