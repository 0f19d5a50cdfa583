package tv.beltenia.app.payment.models

import com.google.gson.annotations.SerializedName

/**
 * A subscription of the catalogue. Gson fills it by reflection; purchasedInfo is not in the JSON
 * and is set afterwards from the user's purchases.
 */
data class Subscription(
    @SerializedName("itemId")
    val itemId: String,
    @SerializedName("itemType")
    val itemType: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("descriptionPromo")
    val descriptionPromo: String?,
    @SerializedName("backgroundUrl")
    val backgroundUrl: String?,
    @SerializedName("distinguish")
    val distinguish: String?,
    @SerializedName("trial")
    val trial: String?,
    @SerializedName("products")
    val products: List<Product>,
    @SerializedName("externalPurchase")
    val externalPurchase: PresaleData.OfferDetails.ExternalPurchase?,
) {
    @Transient
    var purchasedInfo: PurchaseInfo? = null

    fun hasTrial(): Boolean = !trial.isNullOrEmpty()

    fun hasProduct(productId: String): Boolean = products.any { it.productId == productId }

    @JvmName("assignPurchasedInfo")
    fun setPurchasedInfo(info: PurchaseInfo?) {
        purchasedInfo = info
    }

    /** A named group of subscriptions. */
    data class Package(
        @SerializedName("name")
        val name: String?,
        @SerializedName("subscriptions")
        val subscriptions: List<Subscription>,
    )

    /** Matches a JSON object that holds the groups under the "packages" key. */
    data class Response(
        @SerializedName("packages")
        val packages: List<Package>,
    )
}
