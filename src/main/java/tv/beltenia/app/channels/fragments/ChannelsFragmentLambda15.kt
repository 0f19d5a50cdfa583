/*
 * Zero-argument callback that unmarks a favorite, chosen by classId: 0 removes a Channel from
 * favorites through the ChannelsFragment presenter, and other values update a SportHomeRowFragment
 * adapter row keyed by a String broadcast id.
 */
package tv.beltenia.app.channels.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.presenters.ChannelsPresenter
import tv.beltenia.app.sport.fragments.SportHomeRowFragment

class ChannelsFragmentLambda15(
    @JvmField val classId: Int,
    @JvmField val fragment: Fragment,
    @JvmField val value: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                ((fragment as ChannelsFragment).presenter as ChannelsPresenter).removeFromFavorites((value as Channel).id)
            }
            else -> {
                fragment as SportHomeRowFragment
                value as String
                // Only the adapter row changes in this branch; unlike the sport branch of
                // ChannelsFragmentLambda11, no repository call is made.
                fragment.broadcastsAdapter.updateItem(value, favorite = false)
            }
        }
        return Unit
    }
}
