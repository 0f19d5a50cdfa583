/*
 * Handles a click on another broadcast by opening a new details fragment for that broadcast's id.
 */
package tv.beltenia.app.sport.fragments

import android.view.View

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.sport.models.Broadcast

class SportBroadcastDetailsFragmentExternalSyntheticLambda19(
    private val fragment: SportBroadcastDetailsFragment
) : Function2<View, Broadcast, Unit> {
    override fun invoke(view: View, broadcast: Broadcast) {
        val id = broadcast.id
        val mainActivity = fragment.getMainActivity()
        if (mainActivity != null) {
            // The view is replaced rather than added. If the fragment has lost its main activity,
            // the click does nothing.
            mainActivity.replaceFragment(SportBroadcastDetailsFragment.create(id), tag = null)
        }
    }
}
