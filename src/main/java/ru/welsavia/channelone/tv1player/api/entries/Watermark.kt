/*
 * Gson-filled holder for a uid token that outside code can read but not set.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class Watermark {
    @SerializedName("uid_token")
    var uidToken: String? = null
        private set
}
