/*
 * A single match action deserialized by Gson.
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("type") val type: String,
    @SerializedName("id") val id: String,
    @SerializedName("memberId") val memberId: String?,
    @SerializedName("minute") val minute: Int,
    @SerializedName("player", alternate = ["player1"]) val player: String?,
    @SerializedName("assist") val assist: String?,
    @SerializedName("player2") val player2: String?,
    @SerializedName("cardType") val cardType: String?,
)
