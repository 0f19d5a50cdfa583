/*
 * Gson model of a payment record. The directPayQr JSON key maps to directPayQrBase64, and the last
 * three fields may be null.
 */
package tv.beltenia.app.payment.models

import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("paymentId")
    val paymentId: String,
    @SerializedName("isSubscription")
    val isSubscription: Boolean,
    @SerializedName("directPayLink")
    val directPayLink: String?,
    @SerializedName("directPayQr")
    val directPayQrBase64: String?,
    @SerializedName("siteUserId")
    val siteUserId: String?,
)
