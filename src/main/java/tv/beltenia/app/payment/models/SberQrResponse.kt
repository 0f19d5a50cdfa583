/*
 * Gson fills qrImageBase64 from the JSON field "qr" of the QR response.
 */
package tv.beltenia.app.payment.models

import com.google.gson.annotations.SerializedName

data class SberQrResponse(
    @SerializedName("qr") val qrImageBase64: String
)
