/*
 * Holds the signed-in user's profile, filled by Gson from the JSON keys in @SerializedName and
 * passed between Android components as a Parcelable. writeToParcel writes fields in a fixed order,
 * with a 1/0 marker before each nullable non-string field. The nested Creator reads them back in
 * that same order, so the two must change together.
 */
package tv.beltenia.app.auth.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import tv.beltenia.app.base.utils.PhoneNumber

data class Profile(
    @SerializedName("email") val email: String?,
    @SerializedName("name") private val name: String?,
    @SerializedName("key") private val key: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("billingId") val billingId: String,
    @SerializedName("isService") val isService: Boolean,
    @SerializedName("account-balance") val accountBalance: Int?,
    @SerializedName("card") val card: Card?,
    @SerializedName("adult") val isAdult: Boolean
) : Parcelable {

    /**
     * Picks the first usable display name: a non-empty email, else a non-empty phone run through
     * PhoneNumber.format, else a non-blank name, else billingId. Example: an empty email with a
     * phone set gives the formatted phone.
     */
    val username: String
        get() = if (!email.isNullOrEmpty()) {
            email
        } else if (!phone.isNullOrEmpty()) {
            PhoneNumber.format(phone)
        } else if (!name.isNullOrBlank()) {
            name
        } else {
            billingId
        }

    // Amount followed by a non-breaking space and the ruble sign
    val balanceValue: String
        get() = "$accountBalance\u00A0\u20BD"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(email)
            writeString(name)
            writeString(key)
            writeString(phone)
            writeString(billingId)
            writeInt(if (isService) 1 else 0)
            // A 1 marker comes before the value and a lone 0 stands for null; the Creator reads
            // the marker first to decide whether to read an Int.
            if (accountBalance != null) {
                writeInt(1)
                writeInt(accountBalance)
            } else {
                writeInt(0)
            }
            // Card is written inline after its own marker, so reading must call Card.CREATOR at
            // the same position.
            if (card != null) {
                writeInt(1)
                card.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            writeInt(if (isAdult) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile = with(parcel) {
            // Arguments are read in the exact order writeToParcel wrote them; billingId is
            // non-null in the constructor, so its readString() is forced with !! and throws if the
            // parcel held null there.
            Profile(
                readString(),
                readString(),
                readString(),
                readString(),
                readString()!!,
                readInt() != 0,
                if (readInt() != 0) readInt() else null,
                if (readInt() != 0) Card.CREATOR.createFromParcel(parcel) else null,
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = Creator()
    }

    data class Card(
        @SerializedName("expires") val expires: String?,
        @SerializedName("mask") val mask: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(expires)
            parcel.writeString(mask)
        }

        class Creator : Parcelable.Creator<Card> {
            override fun createFromParcel(parcel: Parcel): Card = with(parcel) {
                Card(readString(), readString())
            }

            override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Card> = Creator()
        }
    }
}
