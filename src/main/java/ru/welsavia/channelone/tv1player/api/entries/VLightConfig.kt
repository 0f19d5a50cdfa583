/*
 * Gson-mapped pair of nullable strings under the vlbeat and vlunbeat keys.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class VLightConfig(
    @SerializedName("vlbeat") val vlbeat: String?,
    @SerializedName("vlunbeat") val vlunbeat: String?
)
