/*
 * Builds the actions popup for one DVR telecast. Each entry's callback is a sibling lambda that
 * holds the fragment and the telecast. The popup always has exactly two entries: first watch or
 * try free, then details.
 */
package tv.beltenia.app.dvr.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.dvr.models.DvrTelecast

class DvrSubcategoryFragmentActionsPopupLambda(
    private val fragment: DvrSubcategoryFragment,
) : Function2<View, DvrTelecast, Unit> {
    override fun invoke(parentView: View, telecast: DvrTelecast): Unit {
        val actions = mutableListOf<ActionsPopup.Action>()

        // Both conditions are needed for watch. A purchased telecast with a signed-out user still
        // gets try free, and the login-or-presale lambda then sends that user to login.
        if (telecast.isPurchased() && fragment.authManager.isAuthorized()) {
            actions += ActionsPopup.Action(R.string.watch, null, DvrSubcategoryFragmentPlayerLambda(fragment, telecast))
        } else {
            actions += ActionsPopup.Action(
                R.string.try_free,
                null,
                DvrSubcategoryFragmentLoginOrPresaleLambda(fragment, telecast)
            )
        }

        actions += ActionsPopup.Action(R.string.details, null, DvrSubcategoryFragmentDetailsLambda(fragment, telecast))

        // The popup is built from the finished list and is not stored.
        ActionsPopup(parentView, actions)
    }
}
