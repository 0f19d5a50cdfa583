/*
 * Models navigation targets as a sealed Parcelable hierarchy: players, purchased broadcasts,
 * coupon activation and age control. Each subclass hand-writes writeToParcel and a matching
 * CREATOR, and createFromParcel must read the same fields, in the same order and with the same
 * types. A mismatch shifts every later read. Nullable fields pass through writeString and
 * readString, which carry null, while required ones are unwrapped with !!. Subclasses without
 * fields write a single int 1 and read it back, so none of them writes an empty parcel.
 */
package tv.beltenia.app.tv.auth.fragments

import android.os.Parcel
import android.os.Parcelable
import tv.beltenia.app.analytics.YandexMetrica

sealed class TvAuthDestination : Parcelable {
    /**
     * category may be null; channelId must not be, since createFromParcel unwraps it with !!.
     */
    data class ChannelPlayer(
        val channelId: String,
        val category: String?,
        val timestamp: Int
    ) : TvAuthDestination() {
        override fun describeContents() = 0

        /**
         * Field order is channelId, category, timestamp, and createFromParcel reads them in
         * exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(channelId)
            dest.writeString(category)
            dest.writeInt(timestamp)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChannelPlayer> {
                // A null channelId in the parcel throws NullPointerException here.
                override fun createFromParcel(parcel: Parcel) = ChannelPlayer(
                    channelId = parcel.readString()!!,
                    category = parcel.readString(),
                    timestamp = parcel.readInt()
                )

                // Returns an array of the requested size filled with nulls, as Parcelable.Creator
                // expects.
                override fun newArray(size: Int): Array<ChannelPlayer?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * episodeId is optional and comes back from the parcel as null when it was null.
     */
    data class SerialPlayer(val serialId: String, val episodeId: String?) : TvAuthDestination() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(serialId)
            dest.writeString(episodeId)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<SerialPlayer> {
                override fun createFromParcel(parcel: Parcel) = SerialPlayer(
                    serialId = parcel.readString()!!,
                    episodeId = parcel.readString()
                )

                override fun newArray(size: Int): Array<SerialPlayer?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Only broadcastId is parcelled, and it must be non-null when read back.
     */
    data class BroadcastPlayer(val broadcastId: String) : TvAuthDestination() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(broadcastId)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<BroadcastPlayer> {
                override fun createFromParcel(parcel: Parcel) =
                    BroadcastPlayer(parcel.readString()!!)

                override fun newArray(size: Int): Array<BroadcastPlayer?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries no data; as a plain class rather than a data class, two instances are not equal.
     */
    class PurchasedBroadcasts : TvAuthDestination() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes an int 1 that createFromParcel reads and discards.
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<PurchasedBroadcasts> {
                override fun createFromParcel(parcel: Parcel) =
                    PurchasedBroadcasts().also { _ -> parcel.readInt() }

                override fun newArray(size: Int): Array<PurchasedBroadcasts?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same single-int layout as PurchasedBroadcasts.
     */
    class ActivateCoupon : TvAuthDestination() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<ActivateCoupon> {
                override fun createFromParcel(parcel: Parcel) =
                    ActivateCoupon().also { _ -> parcel.readInt() }

                override fun newArray(size: Int): Array<ActivateCoupon?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Uses the same single-int layout as PurchasedBroadcasts.
     */
    class AgeControl : TvAuthDestination() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<AgeControl> {
                override fun createFromParcel(parcel: Parcel) =
                    AgeControl().also { _ -> parcel.readInt() }

                override fun newArray(size: Int): Array<AgeControl?> = arrayOfNulls(size)
            }
        }
    }

    data class RadioPlayer(
        val radioStationId: String,
        val source: YandexMetrica.RadioPlaybackSource,
        val resumeIfSameStation: Boolean
    ) : TvAuthDestination() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(radioStationId)
            // The enum is stored by its name, and valueOf throws IllegalArgumentException if the
            // parcel holds a name with no matching RadioPlaybackSource constant.
            dest.writeString(source.name)
            // The boolean is stored as an int: true becomes 1 and false 0, and reading treats any
            // non-zero value as true.
            dest.writeInt(if (resumeIfSameStation) 1 else 0)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<RadioPlayer> {
                override fun createFromParcel(parcel: Parcel) =
                    RadioPlayer(
                        radioStationId = parcel.readString()!!,
                        source =
                        YandexMetrica.RadioPlaybackSource.valueOf(parcel.readString()!!),
                        resumeIfSameStation = parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<RadioPlayer?> = arrayOfNulls(size)
            }
        }
    }
}
