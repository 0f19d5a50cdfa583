/*
 * Starts playback only when isPurchased is exactly true; false or null opens the details screen
 * instead.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.toPlayerPreview

// Plays a purchased broadcast, otherwise opens its details
class BroadcastsWatchAction(val fragment: BroadcastsFragment, val broadcast: Broadcast) :
    Function0<Unit> {
    override fun invoke() {
        if (broadcast.isPurchased == true) {
            // If no main activity is found, the safe call turns this into a no-op.
            fragment.getMainActivity()?.showPlayerFragment(
                BroadcastsPlayerFragment.create(broadcast.id, broadcast.toPlayerPreview())
            )
        } else {
            fragment.openBroadcastDetails(broadcast.id)
        }
    }
}
