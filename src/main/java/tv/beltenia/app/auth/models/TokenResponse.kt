/*
 * Holds a token response that Gson fills from the keys token, expire, accessToken, userId and sat;
 * only accessToken may be null.
 */
package tv.beltenia.app.auth.models

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("token")
    var token: String,

    @SerializedName("expire")
    var expire: Int,

    @SerializedName("accessToken")
    var accessToken: String?,

    @SerializedName("userId")
    var userId: String,

    @SerializedName("sat")
    var sat: Boolean
)
