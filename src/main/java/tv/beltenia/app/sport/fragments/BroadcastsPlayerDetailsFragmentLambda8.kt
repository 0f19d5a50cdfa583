/*
 * Asks the fragment's main activity to show a broadcasts player for the stored id, and does
 * nothing when getMainActivity returns null.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment

class BroadcastsPlayerDetailsFragmentLambda8(private val fragment: BroadcastsPlayerDetailsFragment, private val id: String,) :
    Function0<Unit> {
    override operator fun invoke() {
        fragment.getMainActivity()?.showPlayerFragment(BroadcastsPlayerFragment.create(id))
    }
}
