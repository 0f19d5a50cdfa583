/*
 * A stored no-argument callback whose fragment and arg must match its classId, because both are
 * cast without checks. A mismatched pairing throws ClassCastException when the callback runs, not
 * when it is built.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import androidx.leanback.widget.GuidedAction

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.tv.auth.fragments.TvRegisterPasswordFragment

// classId 0: open the seasons screen; otherwise: update password visibility
class SerialDetailsDeferredAction(
    private val classId: Int,
    private val fragment: Fragment,
    private val arg: Any?
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                val serialFragment = fragment as SerialDetailsFragment
                val details = arg as SerialDetails
                // The seasons screen starts on the season currently selected in the seasons
                // layout. _binding!! needs the view to still exist when this runs, or it throws
                // NullPointerException.
                serialFragment.getMainActivity()?.replaceFragment(
                    SerialSeasonsDetailsFragment.create(
                        details.id,
                        details.name,
                        serialFragment._binding!!.seasonsLayout.selectedSeasonId,
                        "SEASONS_DETAIL_REQUEST"
                    )
                )
            }
            else -> {
                val passwordFragment = fragment as TvRegisterPasswordFragment
                val action = arg as GuidedAction
                // Passes true only when the action equals the first entry of actions, and false
                // for any other action.
                passwordFragment.applyPasswordVisibility(action == passwordFragment.actions[0])
            }
        }
    }
}
