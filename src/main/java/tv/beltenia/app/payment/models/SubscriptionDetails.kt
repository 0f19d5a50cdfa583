/*
 * Describes a subscription offer as read from JSON by Gson, with each property bound to the key
 * named in its SerializedName annotation. The offer carries its products, its purchase state, the
 * platforms it is available on and nested kits of content collections. Two computed properties
 * derive display values from the purchase state and products. The nested collection classes define
 * equality by hand over every field, so comparing two kits compares each collection and then each
 * item, in order.
 */
package tv.beltenia.app.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import tv.beltenia.app.serials.models.Rating

/**
 * The kits property is filled from the JSON key marts, not kits. Both computed properties below
 * read purchaseInfo directly.
 */
data class SubscriptionDetails(
    @SerializedName("name")
    val name: String,
    @SerializedName("backgroundUrl")
    val backgroundUrl: String,
    @SerializedName("backgroundPromoUrl")
    val backgroundPromoUrl: String,
    @SerializedName("contentCount")
    val contentCount : List<ContentBrief>,
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("description")
    val description: String,
    @SerializedName("descriptionShort")
    val descriptionShort: String?,
    @SerializedName("descriptionPromo")
    val descriptionPromo: String?,

    @SerializedName("specialOffer")
    val specialOffer : String?,

    @SerializedName("itemId")
    val itemId: String,
    @SerializedName("marts")
    val kits: List<CollectionsKit>,

    @SerializedName("products")
    val products: List<Product>,

    @SerializedName("purchaseInfo")
    val purchaseInfo: PurchaseInfo,

    @SerializedName("platformAvailability")
    val platformAvailability: List<PlatformAvailabilityItem>,

    @SerializedName("isAdult")
    val isAdult: Boolean,

    @SerializedName("externalPurchase")
    val externalPurchase: PresaleData.OfferDetails.ExternalPurchase?,

) {
    // Price of the product that was actually bought, if any
    val paidPrice: String?
        get() = if(purchaseInfo.isPurchased && purchaseInfo.productId!=null) products.find { it.productId == purchaseInfo.productId }?.price else null

    /**
     * Joins the special offer and the purchase's additional info with a newline, after dropping
     * null and empty values. For example, specialOffer "-50%" with additionalInfo "" gives "-50%".
     * If both are null, the result is an empty string.
     */
    val promo : String
        get() =  listOfNotNull(specialOffer, purchaseInfo.additionalInfo).filter { it.isNotEmpty() }.joinToString("\n")

    /**
     * Parcelize generates the code that writes and reads these three nullable fields through a
     * Parcel, so items can be placed in a Bundle or Intent.
     */
    @Parcelize
    data class PlatformAvailabilityItem(
        @SerializedName("name")
        val name: String?,
        @SerializedName("descr")
        val description: String?,
        @SerializedName("icon")
        val icon: String?,
    ): Parcelable

    /**
     * A plain class whose overrides below give it value equality over all seven fields, the same
     * as a data class would have.
     */
    class CollectionItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("imageDark")
        val imageDark: String?,
        @SerializedName("restriction")
        val restriction: String? = null,
        @SerializedName("rating")
        val rating: List<Rating>,
        @SerializedName("isDesired")
        val isDesired: Boolean? = null,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CollectionItem) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (image != other.image) return false
            if (imageDark != other.imageDark) return false
            if (restriction != other.restriction) return false
            if (rating != other.rating) return false
            if (isDesired != other.isDesired) return false

            return true
        }
        /**
         * Folds the same fields that equals compares, using multiplier 31, and counts a null field
         * as 0. Items that are equal therefore always have equal hashes, which keeps hash-based
         * sets and maps consistent.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + (imageDark?.hashCode() ?: 0)
            result = 31 * result + (restriction?.hashCode() ?: 0)
            result = 31 * result + rating.hashCode()
            result = 31 * result + (isDesired?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CollectionItem(id=$id, name=$name, image=$image, imageDark=$imageDark, restriction=$restriction, rating=$rating, isDesired=$isDesired)"
        }
    }

    /**
     * Has no constructor parameters, so Gson creates it with the no-arg constructor and sets
     * fields by reflection. The private setters keep other code from reassigning them. Reading a
     * lateinit field before it is set throws, so equals, hashCode and toString need name, type,
     * description and items to be filled first.
     */
    class Collection {
        @SerializedName("name")
        lateinit var name: String
            private set

        @SerializedName("type")
        lateinit var type: String
            private set

        @SerializedName("categoryId")
        var categoryId: String? = null
            private set

        @SerializedName("shortDescr")
        lateinit var description: String
            private set

        @SerializedName("values")
        lateinit var items: List<CollectionItem>
            private set

        /**
         * Stays 0 when the JSON has no total key, because the no-arg constructor runs this
         * initializer before Gson sets any fields.
         */
        @SerializedName("total")
        var count: Int = 0
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Collection) return false

            if (name != other.name) return false
            if (type != other.type) return false
            if (categoryId != other.categoryId) return false
            if (description != other.description) return false
            // List equality compares elements pairwise through CollectionItem.equals, so the same
            // items in a different order count as not equal.
            if (items != other.items) return false
            if (count != other.count) return false

            return true
        }
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + (categoryId?.hashCode() ?: 0)
            result = 31 * result + description.hashCode()
            result = 31 * result + items.hashCode()
            result = 31 * result + count.hashCode()
            return result
        }

        override fun toString(): String {
            return "Collection(name=$name, type=$type, categoryId=$categoryId, description=$description, items=$items, count=$count)"
        }
    }

    /**
     * A titled group of collections, filled by Gson in the same way as Collection. Its equality
     * compares the title and then each collection in order.
     */
    class CollectionsKit {
        @SerializedName("title")
        lateinit var title: String
            private set

        @SerializedName("content")
        lateinit var collections: List<Collection>
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CollectionsKit) return false

            if (title != other.title) return false
            if (collections != other.collections) return false

            return true
        }
        /**
         * Matches equals by combining the title hash with the list hash, which is built from each
         * collection's own hashCode.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + collections.hashCode()
            return result
        }

        override fun toString(): String {
            return "CollectionsKit(title=$title, collections=$collections)"
        }
    }
}
