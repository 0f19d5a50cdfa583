/*
 * Holds the string and image resource ids and two layout flags for one onboarding page, and makes
 * the page Parcelable by hand. writeToParcel writes five ints in a fixed order, and the parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package tv.beltenia.app.main.models

import android.os.Parcel
import android.os.Parcelable

data class OnboardingPage(
    val titleResId: Int,
    val descriptionResId: Int,
    val imageResId: Int,
    val isImageBottomAligned: Boolean = false,
    val isLoginVisible: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleResId)
        parcel.writeInt(descriptionResId)
        parcel.writeInt(imageResId)
        // Booleans travel as ints, 1 for true and 0 for false. The reading constructor treats any
        // nonzero value as true.
        parcel.writeInt(if (isImageBottomAligned) 1 else 0)
        parcel.writeInt(if (isLoginVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardingPage> {
        override fun createFromParcel(parcel: Parcel): OnboardingPage {
            return OnboardingPage(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingPage?> {
            return arrayOfNulls(size)
        }
    }
}
