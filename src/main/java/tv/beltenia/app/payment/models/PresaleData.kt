package tv.beltenia.app.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Answer of the presale endpoints: what is being sold (channel, content) and the offers for it.
 * Gson fills it by reflection, so keys missing from the JSON leave nulls in nullable properties.
 */
data class PresaleData(
    @SerializedName("channel")
    val channel: Channel?,
    @SerializedName("content")
    val content: Content?,
    @SerializedName("offers")
    val offers: List<OfferDetails>,
) {
    data class Channel(
        @SerializedName("promo")
        val promo: String?,
    )

    data class Content(
        @SerializedName("name")
        val name: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("image")
        val image: String?,
    )

    data class OfferDetails(
        @SerializedName("itemId")
        val itemId: String,
        @SerializedName("itemType")
        val itemType: String,
        @SerializedName("productId")
        val productId: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("contentDescription")
        val contentDescription: String,
        @SerializedName("priceFormatted")
        val priceFormatted: String,
        @SerializedName("sitePrice")
        val sitePrice: String?,
        @SerializedName("sitePriceFormatted")
        val sitePriceFormatted: String?,
        @SerializedName("duration")
        val duration: String?,
        @SerializedName("descriptionPromo")
        val descriptionPromo: String?,
        @SerializedName("trial")
        val trial: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("isBroadcast")
        val isBroadcast: Boolean,
        @SerializedName("broadcast")
        val broadcast: Broadcast?,
        @SerializedName("isAdult")
        val isAdult: Boolean,
        @SerializedName("isDistinguish")
        val isDistinguish: Boolean?,
        @SerializedName("backgroundUrl")
        val backgroundUrl: String?,
        @SerializedName("externalPurchase")
        val externalPurchase: ExternalPurchase?,
    ) {
        fun hasTrial(): Boolean = !trial.isNullOrEmpty()

        /** A purchase made outside the app: shown as a message, a QR code and a link. */
        data class ExternalPurchase(
            @SerializedName("title")
            val title: String?,
            @SerializedName("message")
            val message: String?,
            @SerializedName("action")
            val action: String?,
            @SerializedName("redirect")
            val redirect: String?,
            @SerializedName("code")
            val code: String?,
        ) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
                dest.writeString(message)
                dest.writeString(action)
                dest.writeString(redirect)
                dest.writeString(code)
            }

            companion object CREATOR : Parcelable.Creator<ExternalPurchase> {
                override fun createFromParcel(parcel: Parcel) = ExternalPurchase(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )

                override fun newArray(size: Int) = arrayOfNulls<ExternalPurchase?>(size)
            }
        }
    }

    data class Broadcast(
        @SerializedName("name")
        val name: String,
        @SerializedName("eventName")
        val eventName: String?,
        @SerializedName("teams")
        val teams: List<Team>,
        @SerializedName("startTime")
        val startTime: Int,
        @SerializedName("endTime")
        val endTime: Int,
    )

    data class Team(
        @SerializedName("name")
        val name: String?,
        @SerializedName("logo")
        val logo: String?,
    )
}
