/*
 * Represents a competitor with an optional score, which is parsed from JSON by a lenient adapter
 * and written to parcels behind a flag, so a null score survives the round trip.
 */
package tv.beltenia.app.sport.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class Member(
    @SerializedName("id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("logo") var logo: String?,
    @SerializedName("score") @JsonAdapter(NullableIntDeserializer::class) var score: Int?
) : Parcelable {

    /**
     * The id, name, logo and flag order must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(logo)
        // A presence flag precedes the optional score
        if (score == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Because score is a mutable property, it is not smart-cast after the null check, so
            // the elvis operator lets this compile.
            dest.writeInt(score ?: 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Member> {
        override fun createFromParcel(parcel: Parcel): Member {
            // The flag is read first: 0 gives null, and otherwise the next int is the score, so
            // ints 1 then 7 give a score of 7.
            return Member(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Member?> {
            return arrayOfNulls(size)
        }
    }
}
