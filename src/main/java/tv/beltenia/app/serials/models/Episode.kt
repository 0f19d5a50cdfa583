package tv.beltenia.app.serials.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import tv.beltenia.app.R

/**
 * One episode of a season. The viewing position is in seconds and is changed in place by
 * applyViewingState, so every holder of the object sees the new progress.
 */
class Episode(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("num")
    val number: Int = 0,
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("position")
    var position: Int = 0,
    @SerializedName("completed")
    var isCompleted: Boolean = false,
    @SerializedName("purchased")
    val isPurchased: Boolean = false,
    @SerializedName("thumbnail")
    val thumbnail: String = "",
    @SerializedName("premierId")
    val premierId: String? = null,
) : Parcelable {

    /**
     * The number shown in lists; episodes without a number are shown as 1.
     */
    val displayOrder: Int
        get() = if (number > 0) number else 1

    /**
     * Watched share in percent, 0..100; a completed episode counts as fully watched.
     */
    val progress: Int
        get() = getProgress()

    @JvmName("computeProgress")
    fun getProgress(): Int {
        if (isCompleted) return 100
        if (duration <= 0) return 0
        return (position.toLong() * 100 / duration).toInt().coerceIn(0, 100)
    }

    fun hasProgress(): Boolean = getProgress() > 0

    fun applyViewingState(positionTime: Int, isWatched: Boolean) {
        position = positionTime
        isCompleted = isWatched
    }

    fun getThumbnail(fallback: String?): String? = thumbnail.takeUnless { it.isEmpty() } ?: fallback

    fun getTitle(defaultTitle: String?): String? = name.takeUnless { it.isEmpty() } ?: defaultTitle

    fun getSubtitle(context: Context): String =
        name.takeUnless { it.isEmpty() } ?: context.getString(R.string.episode_subtitle, displayOrder)

    /**
     * A bought serial opens every episode; otherwise only the free (promo) episodes open, and
     * only while the serial is in promo mode.
     */
    fun isAccessible(isSerialPurchased: Boolean, isPromoMode: Boolean): Boolean =
        isSerialPurchased || (isPromoMode && isPurchased)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(number)
        parcel.writeInt(duration)
        parcel.writeInt(position)
        parcel.writeByte(if (isCompleted) 1 else 0)
        parcel.writeByte(if (isPurchased) 1 else 0)
        parcel.writeString(thumbnail)
        parcel.writeString(premierId)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Episode) return false
        return id == other.id && name == other.name && description == other.description &&
            number == other.number && duration == other.duration && position == other.position &&
            isCompleted == other.isCompleted && isPurchased == other.isPurchased &&
            thumbnail == other.thumbnail && premierId == other.premierId
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + number
        result = 31 * result + duration
        result = 31 * result + position
        result = 31 * result + isCompleted.hashCode()
        result = 31 * result + isPurchased.hashCode()
        result = 31 * result + thumbnail.hashCode()
        result = 31 * result + (premierId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Episode(id=$id, name=$name, number=$number, duration=$duration, position=$position, isCompleted=$isCompleted, isPurchased=$isPurchased)"

    companion object CREATOR : Parcelable.Creator<Episode> {
        override fun createFromParcel(parcel: Parcel): Episode = Episode(
            id = parcel.readString()!!,
            name = parcel.readString().orEmpty(),
            description = parcel.readString().orEmpty(),
            number = parcel.readInt(),
            duration = parcel.readInt(),
            position = parcel.readInt(),
            isCompleted = parcel.readByte() != 0.toByte(),
            isPurchased = parcel.readByte() != 0.toByte(),
            thumbnail = parcel.readString().orEmpty(),
            premierId = parcel.readString(),
        )

        override fun newArray(size: Int): Array<Episode?> = arrayOfNulls(size)
    }
}
