/*
 * Gson fills result by reflection, and the private setter keeps it read-only to other code.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class JsonRpcResult {

    @SerializedName("result")
    var result: Config? = null
        private set
}
