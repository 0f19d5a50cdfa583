/*
 * Describes whether an item was bought and for what period, as parsed by Gson, with an optional
 * nested block about recurrent payment.
 */
package tv.beltenia.app.payment.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a non-null field such as type can still hold null if its key
 * is missing. startTime and endTime are Int, not Long.
 */
data class PurchaseInfo(
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("purchased")
    val isPurchased: Boolean,
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("startTime")
    val startTime: Int,
    @SerializedName("endTime")
    val endTime: Int,
    @SerializedName("additionalInfo")
    val additionalInfo: String?,
    @SerializedName("platformHuman")
    val platformHuman: String?,
    @SerializedName("recurrent")
    val recurrentInfo: RecurrentInfo?
) {

    /**
     * Both fields are nullable, so a missing key yields null rather than a default value.
     */
    data class RecurrentInfo(
        @SerializedName("use")
        val use: Int?,
        @SerializedName("details")
        val details: String?
    )
}
