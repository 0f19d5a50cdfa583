/*
 * Body for channelsSetFavorites; Gson writes the channel identifiers under "channels".
 */
package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

data class ChannelFavorites (
    @SerializedName("channels") 
    val channels: List<kotlin.String>
)
