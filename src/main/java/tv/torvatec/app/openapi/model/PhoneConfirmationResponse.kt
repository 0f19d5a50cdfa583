package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

/**
 * @param error *Optional* Error message
 * @param timeout *Optional* Timeout
 */
data class PhoneConfirmationResponse (
    @SerializedName("success") 
    val success: Boolean,
    @SerializedName("error") 
    val error: kotlin.String? = null,
    @SerializedName("timeout") 
    val timeout: kotlin.Int? = null,
    @SerializedName("challenge") 
    val challenge: PhoneConfirmationResponseChallenge? = null
)
