/*
 * Runs the popup's watch action. A purchased broadcast opens the broadcasts player through the
 * main activity, and any other broadcast goes to its details screen.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment
import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.models.toPlayerPreview

class SportHomeRowWatchAction(
    private final val fragment: SportHomeRowFragment,
    private final val broadcast: Broadcast
) : Function0<Unit> {
    override fun invoke() {
        // A null isPurchased counts as not purchased, so that broadcast also goes to details.
        if (broadcast.isPurchased == true) {
            fragment.getMainActivity()?.showPlayerFragment(
                BroadcastsPlayerFragment.create(
                    broadcast.id,
                    broadcast.toPlayerPreview()
                )
            )
        } else {
            fragment.openBroadcastDetails(broadcast.id)
        }
    }
}
