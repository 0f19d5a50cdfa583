/*
 * Body for channelsSetFavorite: the flag marks or unmarks the given channel.
 */
package tv.torvatec.app.openapi.model

import com.google.gson.annotations.SerializedName

data class ChannelFavorite (
    @SerializedName("channel") 
    val channel: kotlin.String,
    @SerializedName("favorite") 
    val favorite: Boolean
)
