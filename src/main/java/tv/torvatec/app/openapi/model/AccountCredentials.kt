/*
 * Body shared by the login and register calls; Gson writes id and password.
 */
package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

data class AccountCredentials (
    @SerializedName("id") 
    val id: kotlin.String,
    @SerializedName("password") 
    val password: kotlin.String
)
