package tv.beltenia.app.serials.models

import com.google.gson.annotations.SerializedName

/**
 * One item of a filtered catalogue page.
 */
data class FilteredSerial(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String?,
    @SerializedName("restriction") val restriction: String?,
    @SerializedName("rating") val rating: List<Rating>?,
    @SerializedName("purchased") val isPurchased: Boolean,
    @SerializedName("purchaseType") val purchaseType: PurchaseType?,
    @SerializedName("hasFreeEpisodes") val hasFreeEpisodes: Boolean,
    @SerializedName("isDesired") val isDesired: Boolean,
) {
    /**
     * A page of results; hasNext tells whether another page follows.
     */
    data class Response(
        @SerializedName("items") val items: List<FilteredSerial>,
        @SerializedName("hasNext") val hasNext: Boolean,
    )
}
