/*
 * Gson model of one entry in a filtered book list, with Response wrapping a page of entries and a
 * hasNext flag. Outside code can read id, name, image, restriction and isPurchased. description,
 * rating, release and purchaseType are private and are used only by equals, hashCode and toString.
 * A missing lateinit key leaves its field unset and makes those three methods throw.
 */
package tv.beltenia.app.litres.api

import com.google.gson.annotations.SerializedName
import tv.beltenia.app.serials.models.PurchaseType

class FilteredBook {

    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("name")
    lateinit var name: String
        private set

    /**
     * Filled from the shortDescr key.
     */
    @SerializedName("shortDescr")
    private lateinit var description: String

    @SerializedName("image")
    lateinit var image: String
        private set

    @SerializedName("restriction")
    lateinit var restriction: String
        private set

    @SerializedName("rating")
    private lateinit var rating: String

    @SerializedName("release")
    private lateinit var release: String

    /**
     * False unless the JSON sets purchased, because the no-argument constructor runs this
     * initializer.
     */
    @SerializedName("purchased")
    var isPurchased = false
        private set

    /**
     * Nullable, so a missing purchaseType key is allowed and adds 0 to the hash.
     */
    @SerializedName("purchaseType")
    private var purchaseType: PurchaseType? = null

    /**
     * Compares all nine fields, private ones included, and stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilteredBook) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (image != other.image) return false
        if (restriction != other.restriction) return false
        if (rating != other.rating) return false
        if (release != other.release) return false
        if (isPurchased != other.isPurchased) return false
        if (purchaseType != other.purchaseType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + restriction.hashCode()
        result = 31 * result + rating.hashCode()
        result = 31 * result + release.hashCode()
        result = 31 * result + isPurchased.hashCode()
        result = 31 * result + (purchaseType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FilteredBook(id=$id, name=$name, description=$description, image=$image, restriction=$restriction, rating=$rating, release=$release, isPurchased=$isPurchased, purchaseType=$purchaseType)"
    }

    /**
     * One page of results. hasNext defaults to false when absent, and items must be present or
     * every use of it throws.
     */
    class Response {

        @SerializedName("hasNext")
        var hasNext: Boolean = false
            private set

        @SerializedName("items")
        lateinit var items: List<FilteredBook>
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Response) return false
            if (hasNext != other.hasNext) return false
            if (items != other.items) return false
            return true
        }

        /**
         * Starts from hasNext's hash, then takes 31 times that plus the list's hash, which depends
         * on each FilteredBook's hashCode above.
         */
        override fun hashCode(): Int {
            var result = hasNext.hashCode()
            result = 31 * result + items.hashCode()
            return result
        }

        override fun toString(): String {
            return "Response(hasNext=$hasNext, items=$items)"
        }
    }
}
