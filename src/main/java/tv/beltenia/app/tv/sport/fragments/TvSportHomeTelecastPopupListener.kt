/*
 * Long-click handler for a telecast card that builds a popup with one play action followed by a
 * details action, then stores the popup on the fragment.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.TvActionsPopup

class TvSportHomeTelecastPopupListener(
    private val fragment: TvSportHomeFragment,
    private val item: Any
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val anchor = view!!
        val telecast = item as DvrTelecast
        val list = ArrayList<TvActionsPopup.Action>()
        val purchased = telecast.isPurchased()
        // Watch is offered only when the telecast is purchased and the user is authorized;
        // otherwise the first action opens the telecast via openTvSportTelecast.
        if (purchased && fragment.authManager.isAuthorized()) {
            list.add(
                TvActionsPopup.Action(
                    R.string.watch, null,
                    TvSportHomeWatchTelecastAction(telecast, fragment)
                )
            )
        } else {
            list.add(
                TvActionsPopup.Action(
                    if (fragment.authManager.isAuthorized()) R.string.try_free else R.string.do_login,
                    null,
                    { fragment.openTvSportTelecast(telecast, fragment.authManager) }
                )
            )
        }
        list.add(
            TvActionsPopup.Action(
                R.string.details, null,
                TvSportHomeFragmentTelecastDetailsAction(telecast, fragment)
            )
        )
        fragment.tvActionsPopup = TvActionsPopup(anchor, true, list)
        return true
    }
}
