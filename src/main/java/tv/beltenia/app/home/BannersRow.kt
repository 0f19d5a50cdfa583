package tv.beltenia.app.home

import com.google.gson.annotations.SerializedName
import tv.beltenia.app.banners.Banner

/**
 * The place of the banner carousel in the feed; the banners themselves come from the banners API.
 */
data class BannersRow(
    @SerializedName("id")
    val id: String?,
    @SerializedName("items")
    val items: List<Banner>?,
) : ContentRow()
