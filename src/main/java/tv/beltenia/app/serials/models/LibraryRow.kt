package tv.beltenia.app.serials.models

import com.google.gson.annotations.SerializedName
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.radio.RadioStation

/**
 * Base of the rows of a library feed; each row kind holds its own item type.
 */
sealed class LibraryRow {
    abstract val id: String
    abstract val name: String?
}

data class MoviesRow(
    @SerializedName("id") override val id: String,
    @SerializedName("name") override val name: String?,
    @SerializedName("total") val total: Int,
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("items") val items: List<Movie>,
) : LibraryRow() {

    data class Movie(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("type") val type: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("restriction") val restriction: String?,
        @SerializedName("rating") val rating: List<Rating>?,
        @SerializedName("purchased") val isPurchased: Boolean,
        @SerializedName("purchaseType") val purchaseType: PurchaseType?,
        @SerializedName("hasFreeEpisodes") val hasFreeEpisodes: Boolean,
        @SerializedName("isDesired") val isDesired: Boolean,
        @SerializedName("deeplink") val deeplink: String?,
    )
}

data class ChannelsRow(
    @SerializedName("id") override val id: String,
    @SerializedName("name") override val name: String?,
    @SerializedName("items") val items: List<Channel>,
) : LibraryRow()

data class CollectionsRow(
    @SerializedName("id") override val id: String,
    @SerializedName("name") override val name: String?,
    @SerializedName("items") val items: List<Collection>,
) : LibraryRow() {

    data class Collection(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("image") val image: String?,
        @SerializedName("total") val total: Int,
        @SerializedName("deeplink") val deeplink: String?,
    )
}

data class GenresRow(
    @SerializedName("id") override val id: String,
    @SerializedName("name") override val name: String?,
    @SerializedName("items") val items: List<Genre>,
) : LibraryRow() {

    data class Genre(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("deeplink") val deeplink: String?,
    )
}

data class ActorsRow(
    @SerializedName("id") override val id: String,
    @SerializedName("name") override val name: String?,
    @SerializedName("items") val items: List<Actor>,
) : LibraryRow()

data class RadioRow(
    @SerializedName("id") override val id: String,
    @SerializedName("name") override val name: String?,
    @SerializedName("items") val items: List<RadioStation>,
) : LibraryRow()

data class BooksRow(
    @SerializedName("id") override val id: String,
    @SerializedName("name") override val name: String?,
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("items") val items: List<Book>,
) : LibraryRow() {

    data class Book(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("image") val image: String?,
        @SerializedName("restriction") val restriction: String?,
        @SerializedName("purchased") val isPurchased: Boolean,
    )
}

data class BannersRow(
    @SerializedName("id") override val id: String,
    @SerializedName("name") override val name: String?,
    @SerializedName("items") val items: List<Banner>,
) : LibraryRow()
