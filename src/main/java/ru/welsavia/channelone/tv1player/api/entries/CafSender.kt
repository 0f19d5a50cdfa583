package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * Cast sender settings: receiver id, receiver namespace and commands.
 */
class CafSender(
    @SerializedName("receiver_id") private val receiverId: String,
    @SerializedName("receiver_namespace") private val receiverNamespace: String,
    @SerializedName("commands") val commands: Commands
) {

    /**
     * Commands sent to the receiver.
     */
    class Commands(
        @SerializedName("start") val start: Start
    ) {

        /**
         * Start command: action, receiver config url and uid.
         */
        class Start(
            @SerializedName("action") val action: String,
            @SerializedName("receiver_config_url") val receiverConfigUrl: String,
            @SerializedName("uid") private val uid: String
        )
    }
}
