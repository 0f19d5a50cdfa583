/*
 * Wraps the remote SDK configuration read from a JSON "sdk_config" key.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class Config {

    @SerializedName("sdk_config")
    var config: RemoteConfig? = null
        /**
         * Set only during Gson deserialization; stays null when the key is absent.
         */
        private set
}
