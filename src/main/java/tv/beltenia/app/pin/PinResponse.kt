/*
 * Gson model holding a PIN string and its integer level.
 */
package tv.beltenia.app.pin

import com.google.gson.annotations.SerializedName

data class PinResponse(
    @SerializedName("pin")
    val pin: String,
    @SerializedName("level")
    val level: Int
)
