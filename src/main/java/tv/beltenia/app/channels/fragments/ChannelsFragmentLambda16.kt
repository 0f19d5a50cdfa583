/*
 * Runs one of two deferred actions chosen by classId, casting the stored fragment and parcelable
 * to the types that branch needs.
 */
package tv.beltenia.app.channels.fragments

import android.os.Parcelable
import androidx.fragment.app.Fragment
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.presenters.ChannelsPresenter
import tv.beltenia.app.sport.fragments.SportHomeRowFragment
import tv.beltenia.app.sport.models.Broadcast

// Shared action: 0 adds a channel to favorites, any other id refreshes a sport broadcast item.
class ChannelsFragmentLambda16(
    private val fragment: Fragment,
    private val parcelable: Parcelable,
    private val classId: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (classId) {
            0 -> {
                // The caller must pair id 0 with a ChannelsFragment and a Channel; any other
                // pairing throws ClassCastException here.
                val channelsFragment = this.fragment as ChannelsFragment
                val channel = this.parcelable as Channel
                val presenter = channelsFragment.presenter
                presenter.addToFavorites(channel.id)
                Unit
            }

            else -> {
                // Every non-zero id expects a SportHomeRowFragment and a Broadcast, and passes
                // true to updateItem for that broadcast's id.
                val sportFragment = this.fragment as SportHomeRowFragment
                val broadcast = this.parcelable as Broadcast
                sportFragment.broadcastsAdapter.updateItem(broadcast.id, true)
                Unit
            }
        }
    }
}
