/*
 * Opens the seasons detail screen for the captured serial by replacing the current fragment
 * through the main activity.
 */
package tv.beltenia.app.serials.fragments

import kotlin.Unit

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.models.SerialDetails

class SerialDetailsFragmentLambda14(
    private val fragment: SerialDetailsFragment,
    private val details: SerialDetails
) :
    Function0<Unit> {

    override fun invoke() {
        val mainActivity = fragment.getMainActivity()
        // The selected season is read from the seasons layout at invoke time, so the new screen
        // starts on the season selected then; without a main activity nothing opens.
        mainActivity?.replaceFragment(
            SerialSeasonsDetailsFragment.create(
                details.id,
                details.name,
                fragment.binding.seasonsLayout.getSelectedSeasonId(),
                "SEASONS_DETAIL_REQUEST"
            )
        )
    }
}
