/*
 * Gson-mapped entry that holds a nullable URL under the tvis_url key.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class TvisEntry(
    @SerializedName("tvis_url") val tvisUrl: String?
)
