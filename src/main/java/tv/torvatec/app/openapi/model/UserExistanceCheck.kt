/*
 * Response body of checkUserExists, telling whether the queried login exists.
 */
package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

data class UserExistanceCheck (
    @SerializedName("exists") 
    val exists: kotlin.Boolean
)
