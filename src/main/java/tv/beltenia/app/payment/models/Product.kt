/*
 * Holds one purchasable product that Gson parses from JSON and that can be passed between Android
 * components as a Parcelable.
 */
package tv.beltenia.app.payment.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Product(
    @SerializedName("product_id")
    val productId: String,

    @SerializedName("duration")
    val duration: String,

    @SerializedName("durationFull")
    val durationFull: String,

    @SerializedName("price")
    private val priceWithCents: String
) : Parcelable {

    /**
     * Replaces every ".00" with a no-break space and the ruble sign, so "299.00" shows as "299 ₽".
     * A price such as "299.50" is returned unchanged.
     */
    val price: String
        get() = priceWithCents.replace(".00", "\u00A0₽")

}
