/*
 * Holds the price and period strings of a Play Billing SkuDetails in a Parcelable model that can
 * be passed between Android components. create copies them from the library object. writeToParcel
 * and CREATOR then serialize the five strings in one fixed order.
 */
package tv.beltenia.app.payment.models

import android.os.Parcel
import android.os.Parcelable

data class SkuDetails(
    val freeTrialPeriod: String,
    val introductoryPricePeriod: String,
    val introductoryPrice: String,
    val subscriptionPeriod: String,
    val price: String
): Parcelable {

    /**
     * Any non-empty freeTrialPeriod counts as a trial.
     */
    fun hasTrial() =
        freeTrialPeriod.isNotEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(freeTrialPeriod)
        out.writeString(introductoryPricePeriod)
        out.writeString(introductoryPrice)
        out.writeString(subscriptionPeriod)
        out.writeString(price)
    }

    companion object {
        /**
         * Removes every ",00" substring from both prices, so "299,00" becomes "299"; the three
         * period strings are copied unchanged.
         */
        fun create(sku: com.android.billingclient.api.SkuDetails) =
            SkuDetails(
                sku.freeTrialPeriod,
                sku.introductoryPricePeriod,
                sku.introductoryPrice.replace(",00", ""),
                sku.subscriptionPeriod,
                sku.price.replace(",00", "")
            )

        @JvmField
        val CREATOR = object : Parcelable.Creator<SkuDetails> {
            // Reads in the same order writeToParcel writes. The !! is expected to hold because all
            // five fields are non-null strings written by writeToParcel.
            override fun createFromParcel(parcel: Parcel) = SkuDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SkuDetails?>(size)
        }
    }
}
