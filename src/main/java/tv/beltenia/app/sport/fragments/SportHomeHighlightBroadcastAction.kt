/*
 * Chooses the screen for a highlighted sport broadcast: a purchased broadcast opens straight in
 * the broadcasts player, and any other opens its details screen.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.sport.models.SportHomeHighlightBroadcast

internal class SportHomeHighlightBroadcastAction(
    private val broadcast: SportHomeHighlightBroadcast,
    private val fragment: SportHomeFragment,
) : () -> Unit {
    override fun invoke() {
        // A null isPurchased is treated like false, so the details screen opens.
        if (broadcast.isPurchased == true) {
            fragment.getMainActivity()?.showPlayerFragment(
                BroadcastsPlayerFragment.create(broadcastId = broadcast.id),
            )
        } else {
            fragment.getMainActivity()?.replaceFragment(
                SportBroadcastDetailsFragment.create(broadcast.id),
            )
        }
    }
}
