/*
 * Pairs a channel with an integer timestamp as a content extra, writing the channel's own fields
 * into the parcel before the timestamp.
 */
package tv.beltenia.app.player.models

import android.os.Parcel
import android.os.Parcelable

import tv.beltenia.app.channels.models.Channel

data class ChannelContentExtra(
    val channel: Channel,
    val timestamp: Int
) : ContentExtra() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
        channel.writeToParcel(this, flags)
        writeInt(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<ChannelContentExtra> {
        /**
         * Channel.CREATOR consumes the channel's fields first, so the following readInt lands on
         * the timestamp.
         */
        override fun createFromParcel(p: Parcel) = ChannelContentExtra(
            Channel.CREATOR.createFromParcel(p),
            p.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<ChannelContentExtra>(size)
    }
}
