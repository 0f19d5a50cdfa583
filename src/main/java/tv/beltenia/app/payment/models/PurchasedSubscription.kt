/*
 * Models a bought subscription with its embedded PurchaseInfo, plus the wrapper for a
 * subscriptions list response.
 */
package tv.beltenia.app.payment.models

import com.google.gson.annotations.SerializedName

/**
 * Carries its own nullable productId alongside the one inside purchaseInfo, and nothing here keeps
 * the two in sync.
 */
data class PurchasedSubscription(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("startTime")
    var startTime: Int,
    @SerializedName("endTime")
    var endTime: Int,
    @SerializedName("productId")
    var productId: String?,
    @SerializedName("purchaseInfo")
    var purchaseInfo: PurchaseInfo
) {
    /**
     * Maps the top-level subscriptions array of the JSON response.
     */
    data class Response(
        @SerializedName("subscriptions")
        var subscriptions: List<PurchasedSubscription>
    )
}
