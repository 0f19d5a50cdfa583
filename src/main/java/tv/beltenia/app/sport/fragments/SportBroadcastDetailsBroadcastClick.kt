/*
 * Broadcast click handler that replaces the current screen with a details fragment for the clicked
 * broadcast's id, doing nothing when getMainActivity returns null.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.sport.models.Broadcast

class SportBroadcastDetailsBroadcastClick(
    private val fragment: SportBroadcastDetailsFragment
) : (Broadcast) -> Unit {

    override fun invoke(broadcast: Broadcast) {
        fragment.getMainActivity()?.replaceFragment(SportBroadcastDetailsFragment.create(broadcast.id))
    }
}
