/*
 * Callback shared by two screens and picked by classId: 0 treats target as the details fragment
 * and item as a Serial to open, and any other value treats target as the banners list and item as
 * a banner id to close.
 */
package tv.beltenia.app.serials.fragments

import kotlin.Unit

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView
import tv.beltenia.app.serials.models.Serial

class SerialDetailsFragmentLambda5(
    private val classId: Int,
    private val target: Any,
) : Function1<Any?, Unit> {

    override operator fun invoke(item: Any?) {
        when (classId) {
            0 -> {
                // If classId does not match the target and item types, these casts throw
                // ClassCastException.
                val fragment = target as SerialDetailsFragment
                val serial = item as Serial
                fragment.getMainActivity()?.replaceFragment(SerialDetailsFragment.create(serial.id), tag = null)
            }
            else -> {
                val channelInfoBannersRecyclerView = target as ChannelInfoBannersRecyclerView
                val bannerId = item as String
                // The banner is removed from the adapter first, then closeBanner is called on the
                // repository with the same id.
                channelInfoBannersRecyclerView.bannersAdapter.removeBanner(bannerId)
                channelInfoBannersRecyclerView.channelInfoBannersRepository.closeBanner(bannerId)
            }
        }
    }
}
