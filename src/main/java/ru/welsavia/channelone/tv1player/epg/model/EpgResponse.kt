/*
 * Gson binds a JSON response to this class. @SerializedName maps each property to its snake_case
 * key, so a property can be renamed but its key must stay as written. Every property is nullable
 * because Gson leaves a property null when its key is absent.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName
import ru.welsavia.channelone.tv1player.api.entries.AdvertStream
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.TvisEntry

/**
 * Gson still fills the private properties by reflection, but this class gives them no public
 * getter.
 */
data class EpgResponse(
        @SerializedName("channel_id_in_contractor_epg")
        private val channelIdInContractorEpg: String?,
        @SerializedName("current_ts")
        private val currentTs: Int?,
        @SerializedName("id")
        val id: Int?,
        @SerializedName("programmes")
        val programmes: List<Programme>?,
        @SerializedName("ads_config_object")
        val advertStream: AdvertStream?,
        @SerializedName("tvis")
        val tvisEntries: List<TvisEntry>?,
        @SerializedName("tracking")
        val tracking: Tracking?,
        @SerializedName("timezone_sec")
        private val timezoneSec: Int?,
        @SerializedName("title")
        private val title: String?,
        @SerializedName("default_poster_url")
        val defaultPosterUrl: String?
)
