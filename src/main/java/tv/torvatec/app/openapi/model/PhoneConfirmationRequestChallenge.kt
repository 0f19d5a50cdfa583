/*
 * Challenge sent in a phone confirmation request, carrying a payload and nonce.
 */
package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

data class PhoneConfirmationRequestChallenge (
    @SerializedName("payload") 
    val payload: kotlin.String,
    @SerializedName("nonce") 
    val nonce: kotlin.String
)
