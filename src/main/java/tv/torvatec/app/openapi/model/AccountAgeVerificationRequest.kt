/*
 * Body for accountVerifyAge; Gson writes the phone proof under "proof".
 */
package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

data class AccountAgeVerificationRequest (
    @SerializedName("proof") 
    val proof: AuthPhoneWithConfirmation
)
