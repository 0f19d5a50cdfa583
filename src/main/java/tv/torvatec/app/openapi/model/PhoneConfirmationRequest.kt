/*
 * Body for usersConfirmPhone: the phone is required, and the challenge defaults to null.
 */
package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

data class PhoneConfirmationRequest (
    @SerializedName("phone") 
    val phone: kotlin.String,
    @SerializedName("challenge") 
    val challenge: PhoneConfirmationRequestChallenge? = null
)
