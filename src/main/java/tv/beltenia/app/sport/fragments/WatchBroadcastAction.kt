/*
 * Popup click handler that takes the user to a broadcast by its id, choosing the screen from the
 * restreaming flag.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment

class WatchBroadcastAction(
    private val fragment: HighlightsFragment,
    private val broadcastId: String,
    private val isRestreamingEnabled: Boolean?
) : Function0<Unit> {
    override fun invoke() {
        val broadcastId: String = this.broadcastId
        val isRestreamingEnabled: Boolean? = this.isRestreamingEnabled
        
        // Only an explicit true goes to the player. False and null both fall through to the
        // details screen.
        if (isRestreamingEnabled == true) {
            // If the fragment has no main activity, the ?. call skips navigation and the click
            // does nothing.
            fragment.getMainActivity()
                ?.showPlayerFragment(BroadcastsPlayerFragment.create(broadcastId))
        } else {
            fragment.getMainActivity()?.replaceFragment(
                SportBroadcastDetailsFragment.create(
                    broadcastId
                )
            )
        }
    }
}
