/*
 * Builds the action popup for a recorded telecast and stores it on the fragment; it always holds
 * exactly two entries. The first is watch when the telecast is purchased and the user is
 * authorized, otherwise a free trial that starts authorization; the second is always details.
 */
package tv.beltenia.app.sport.fragments

import android.view.View

import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.dvr.models.DvrTelecast

class SportHomeFragmentTelecastActions(
    private val receiver: SportHomeFragment
) : (View, DvrTelecast) -> Unit {
    override fun invoke(view: View, telecast: DvrTelecast) {
        receiver.actionsPopup = ActionsPopup(
            view,
            buildList {
                if (telecast.isPurchased() && receiver.authManager.isAuthorized()) {
                    add(ActionsPopup.Action(tv.beltenia.app.R.string.watch) { receiver.goToDvrTelecast(telecast) })
                } else {
                    add(ActionsPopup.Action(tv.beltenia.app.R.string.try_free) { receiver.startDvrWatchingAuth(telecast) })
                }
                add(ActionsPopup.Action(tv.beltenia.app.R.string.details) { receiver.openDvrTelecast(telecast) })
            }
        )
    }
}
