package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

/**
 * @param oldPin *Optional* Old PIN code
 * @param newPin *Optional* New PIN code
 * @param newLevel *Optional* New level
 */
data class AccountPincodeUpdateRequest (
    @SerializedName("oldPin") 
    val oldPin: kotlin.String? = null,
    @SerializedName("newPin") 
    val newPin: kotlin.String? = null,
    @SerializedName("newLevel") 
    val newLevel: kotlin.Int? = null
)
