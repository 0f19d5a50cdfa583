/*
 * Routes a tapped sport home banner to one destination, checked in a fixed order: its broadcast
 * first, then its event, then its deeplink; a banner with none of these does nothing.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.sport.models.SportHomeBanner

class SportHomeFragmentBannerClick(
    private val receiver: SportHomeFragment
) : (SportHomeBanner) -> Unit {
    override fun invoke(banner: SportHomeBanner) {
        val broadcast = banner.broadcast
        when {
            broadcast != null -> receiver.openBroadcast(broadcast)
            banner.event != null -> receiver.mainActivity?.replaceFragment(BroadcastsPagerFragment())
            else -> banner.deeplink?.takeIf { it.isNotBlank() }?.let {
                // Only a non-blank deeplink reaches here; a null or blank one leaves the screen
                // unchanged.
                MainActivity.startActivity(receiver.requireContext(), it)
            }
        }
    }
}
