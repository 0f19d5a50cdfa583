/*
 * Challenge a phone confirmation response may carry: a payload and integer difficulty.
 */
package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

data class PhoneConfirmationResponseChallenge (
    @SerializedName("payload") 
    val payload: kotlin.String,
    @SerializedName("difficulty") 
    val difficulty: kotlin.Int
)
