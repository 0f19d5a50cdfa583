/*
 * Gson target for a category JSON object; all fields are nullable, and id is an Int rather than a
 * String.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName

data class CategoryResponse(
        @SerializedName("category_id_in_contractor_epg")
        val categoryIdInContractorEpg: String?,
        @SerializedName("id")
        val id: Int?,
        @SerializedName("title")
        val title: String?
)
