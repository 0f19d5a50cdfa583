package tv.beltenia.app.pin

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import tv.beltenia.app.R

/**
 * Age restriction level, both the user's setting and a content's rating. The declaration order
 * matters: PinManager compares by order, and content strictly below the user's level needs no PIN.
 * DISABLED comes last, so with age control off only DISABLED content compares and it never asks.
 */
enum class AgeRestriction(val level: Int, @StringRes val nameResourceId: Int) : Parcelable {
    @SerializedName("1")
    RESTRICTED(1, R.string.age_restriction_restricted),

    @SerializedName("2")
    MATURE(2, R.string.age_restriction_mature),

    @SerializedName("3")
    ADULT(3, R.string.age_restriction_adult),

    @SerializedName("0")
    DISABLED(0, R.string.age_restriction_disabled);

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(level)
    }

    companion object CREATOR : Parcelable.Creator<AgeRestriction> {
        val nonAdultValues: Array<AgeRestriction>
            get() = values().filter { it != ADULT }.toTypedArray()

        override fun createFromParcel(source: Parcel): AgeRestriction {
            val level = source.readInt()
            return values().first { it.level == level }
        }

        override fun newArray(size: Int) = arrayOfNulls<AgeRestriction?>(size)
    }
}
