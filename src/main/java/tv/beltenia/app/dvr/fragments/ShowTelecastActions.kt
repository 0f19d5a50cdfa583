/*
 * Builds the action list for a DVR telecast and hands it with the anchor view to ActionsPopup. The
 * first entry depends on purchase and login state, and a details entry always follows, so there
 * are always exactly two actions.
 */
package tv.beltenia.app.dvr.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.dvr.models.DvrTelecast

internal class ShowTelecastActions(private val fragment: DvrFeedFragment) :
    (View, DvrTelecast) -> Unit {
    override fun invoke(parentView: View, telecastDvr: DvrTelecast) {
        val actions = mutableListOf<ActionsPopup.Action>()

        // Watch needs both a purchase and a login. If either is missing, "try free" is offered
        // instead, and DvrPlayOrPurchaseAction sends the user to login or presale.
        if (telecastDvr.isPurchased() && fragment.authManager.isAuthorized()) {
            actions.add(
                ActionsPopup.Action(
                    titleRes = R.string.watch,
                    onClick = DvrPlayerAction(fragment, telecastDvr)
                )
            )
        } else {
            actions.add(
                ActionsPopup.Action(
                    titleRes = R.string.try_free,
                    onClick = DvrPlayOrPurchaseAction(fragment, telecastDvr)
                )
            )
        }

        actions.add(
            ActionsPopup.Action(
                titleRes = R.string.details,
                onClick = DvrDetailsAction(fragment, telecastDvr)
            )
        )

        ActionsPopup(parentView, actions)
    }
}
