/*
 * Parcels a home feed as two count-prefixed lists, rows then banners, and reads them back in that
 * same order.
 */
package tv.beltenia.app.sport.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SportHomeFeed(
    val rows: List<SportHomeRow>,
    val banners: List<SportHomeBanner> = emptyList(),
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells the reader how many elements to consume; an empty list writes just 0.
        dest.writeInt(rows.size)
        rows.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(banners.size)
        banners.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SportHomeFeed> {
        override fun createFromParcel(parcel: Parcel): SportHomeFeed {
            val rowsCount = parcel.readInt()
            // Each row is rebuilt by SportHomeRow's creator, which must consume exactly what its
            // writeToParcel wrote, or the banner count read next lands on the wrong int.
            val rows = List(rowsCount) { parcelableCreator<SportHomeRow>().createFromParcel(parcel) }
            val bannersCount = parcel.readInt()
            val banners = List(bannersCount) { parcelableCreator<SportHomeBanner>().createFromParcel(parcel) }
            return SportHomeFeed(rows, banners)
        }

        override fun newArray(size: Int): Array<SportHomeFeed?> {
            return arrayOfNulls(size)
        }
    }
}
