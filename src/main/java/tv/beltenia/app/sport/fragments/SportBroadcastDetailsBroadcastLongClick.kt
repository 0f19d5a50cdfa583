/*
 * Long-click handler that acts exactly like the plain click: the view is ignored and a details
 * fragment for the broadcast's id replaces the current screen, if an activity is found.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.sport.models.Broadcast

class SportBroadcastDetailsBroadcastLongClick(
    private val fragment: SportBroadcastDetailsFragment
) : (View, Broadcast) -> Unit {

    override fun invoke(view: View, broadcast: Broadcast) {
        fragment.getMainActivity()?.replaceFragment(SportBroadcastDetailsFragment.create(broadcast.id))
    }
}
