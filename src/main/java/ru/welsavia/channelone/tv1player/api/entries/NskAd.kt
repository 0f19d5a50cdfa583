package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves absent JSON keys as null despite Kotlin types; lmt
 * is read as an integer flag.
 */
data class NskAd(
    // Идентификатор приложения
    @SerializedName("bundle_id")
    val bundleId: String?,
    // Идентификатор нашего стрима/канала
    @SerializedName("stream_id")
    val streamId: String?,
    // Ограничение трекинга для устройства
    @SerializedName("lmt")
    val lmt: Int?,
    // Идентификатор нашего пользователя
    @SerializedName("uid")
    val uid: String?,
    // GAID (если есть)
    @SerializedName("gaid")
    val gaid: String?,
)
