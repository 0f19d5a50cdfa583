/*
 * Phone and confirmation code, nested as the proof of an age verification request.
 */
package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

data class AuthPhoneWithConfirmation (
    @SerializedName("phone") 
    val phone: kotlin.String,
    @SerializedName("confirmationCode") 
    val confirmationCode: kotlin.String
)
