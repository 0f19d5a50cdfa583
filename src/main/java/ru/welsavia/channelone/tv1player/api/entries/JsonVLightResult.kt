/*
 * Unwraps the JSON "result" object into a nullable VLightConfig.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class JsonVLightResult(

    @SerializedName("result")
    val vLightConfig: VLightConfig?
)
