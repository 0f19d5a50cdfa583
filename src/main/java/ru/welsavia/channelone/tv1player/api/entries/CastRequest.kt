package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * Request sent to the cast receiver: action and receiver config url.
 */
class CastRequest(
    @SerializedName("action") private val action: String,
    @SerializedName("receiver_config_url") private val receiverConfigUrl: String
) {
    /**
     * Not serialized by name mapping but set after construction; null until assigned.
     */
    var id: Long? = null
}
