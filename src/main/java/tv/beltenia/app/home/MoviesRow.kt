/*
 * Models a home-screen row of movies deserialized by Gson: row data (id, optional name, total,
 * optional deeplink) plus a list of nested Movie entries that carry purchase, rating and
 * restriction data. Gson fills the fields by reflection after calling the protected no-argument
 * constructor, which is why the setters can stay private. lateinit fields absent from the JSON
 * remain unset and throw UninitializedPropertyAccessException when first read, including inside
 * toString, hashCode and equals. Both classes compare and hash the same fields in the same order,
 * so equal objects hash equally.
 */
package tv.beltenia.app.home

import com.google.gson.annotations.SerializedName
import kotlin.jvm.internal.Intrinsics
import tv.beltenia.app.serials.models.PurchaseType
import tv.beltenia.app.serials.models.Rating

public class MoviesRow : ContentRow {
    @SerializedName("id")
    public final lateinit var id: String
        private set
    @SerializedName("name")
    public final var name: String? = null
        private set
    @SerializedName("total")
    public final var total: Int = 0
        private set
    @SerializedName("deeplink")
    public final var deeplink: String? = null
        private set
    @SerializedName("items")
    public final lateinit var items: List<Movie>
        private set

    /**
     * No-argument constructor for Gson to call before it sets the fields; it passes 0 to
     * ContentRow.
     */
    protected constructor() : super(0)

    public override fun toString(): String {
        return "MoviesRow(id=" + id + ", name=" + name + ", total=" + total + ", deeplink=" + deeplink + ", items=" + items + ")"
    }

    public override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (if (name == null) 0 else name.hashCode())
        // total is an Int, so it is added directly with no hash call. For example, an id hash of 1
        // and a null name give 31, and then a total of 5 gives 31*31+5 = 966.
        result = result * 31 + total
        result = result * 31 + (if (deeplink == null) 0 else deeplink.hashCode())
        result = result * 31 + items.hashCode()
        return result
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoviesRow) return false
        if (!Intrinsics.areEqual(id, other.id)) return false
        if (!Intrinsics.areEqual(name, other.name)) return false
        if (total != other.total) return false
        if (!Intrinsics.areEqual(deeplink, other.deeplink)) return false
        if (!Intrinsics.areEqual(items, other.items)) return false
        return true
    }

    public class Movie {
        @SerializedName("id")
        public final lateinit var id: String
            private set
        @SerializedName("name")
        public final lateinit var name: String
            private set
        @SerializedName("restriction")
        public final var restriction: String? = null
            private set
        @SerializedName("image")
        public final var image: String? = null
            private set
        /**
         * Maps the JSON key purchased onto isPurchased, which stays false when the key is missing.
         */
        @SerializedName("purchased")
        public final var isPurchased: Boolean = false
            private set
        @SerializedName("purchaseType")
        private var purchaseType: PurchaseType? = null
        @SerializedName("deeplink")
        public final lateinit var deeplink: String
            private set
        @SerializedName("rating")
        public final lateinit var rating: List<Rating>
            private set
        @SerializedName("hasFreeEpisodes")
        public final var hasFreeEpisodes: Boolean = false
            private set
        @SerializedName("isDesired")
        public final var isDesired: Boolean = false
            private set

        public override fun toString(): String {
            return "Movie(id=" + id + ", name=" + name + ", restriction=" + restriction + ", image=" + image + ", isPurchased=" + isPurchased + ", purchaseType=" + purchaseType + ", deeplink=" + deeplink + ", rating=" + rating + ", hasFreeEpisodes=" + hasFreeEpisodes + ")"
        }

        public override fun hashCode(): Int {
            var result = id.hashCode()
            result = result * 31 + name.hashCode()
            result = result * 31 + (if (restriction == null) 0 else restriction.hashCode())
            result = result * 31 + (if (image == null) 0 else image.hashCode())
            // Boolean.hashCode() yields 1231 for true and 1237 for false, so a false flag still
            // changes the result.
            result = result * 31 + isPurchased.hashCode()
            result = result * 31 + (if (purchaseType == null) 0 else purchaseType.hashCode())
            result = result * 31 + deeplink.hashCode()
            result = result * 31 + rating.hashCode()
            result = result * 31 + hasFreeEpisodes.hashCode()
            return result
        }

        public override operator fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Movie) return false
            if (!Intrinsics.areEqual(id, other.id)) return false
            if (!Intrinsics.areEqual(name, other.name)) return false
            if (!Intrinsics.areEqual(restriction, other.restriction)) return false
            if (!Intrinsics.areEqual(image, other.image)) return false
            if (isPurchased != other.isPurchased) return false
            // On the nullable PurchaseType, != calls equals and treats two nulls as equal.
            if (purchaseType != other.purchaseType) return false
            if (!Intrinsics.areEqual(deeplink, other.deeplink)) return false
            if (!Intrinsics.areEqual(rating, other.rating)) return false
            if (hasFreeEpisodes != other.hasFreeEpisodes) return false
            return true
        }
    }
}
