/*
 * Builds the long-press actions popup for a DVR telecast card and stores it in the fragment's
 * tvActionsPopup. The first entry either leads to login or a free trial through the watch-or-login
 * action, or plays the telecast through the player action, and a details entry is always added
 * last.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.TvActionsPopup

class TvSportHomeFragmentTelecastLongClickListener(private val fragment: TvSportHomeFragment,
                                                   private val data: Any) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val telecast = (data as DvrTelecast)
        val actions = ArrayList<TvActionsPopup.Action>()
        // A signed-out user gets do_login even for a purchased telecast, and a signed-in user
        // without a purchase gets try_free.
        if (!telecast.isPurchased() || !fragment.authManager.isAuthorized()) {
            actions.add(
                TvActionsPopup.Action(
                    if (!fragment.authManager.isAuthorized()) R.string.do_login else R.string.try_free,
                    null,
                    TvSportHomeFragmentWatchOrLoginAction(telecast, fragment)
                )
            )
        } else {
            actions.add(
                TvActionsPopup.Action(
                    R.string.watch, null, TvSportHomeFragmentOpenPlayerAction(telecast, fragment)
                )
            )
        }
        actions.add(
            TvActionsPopup.Action(
                R.string.details, null, TvSportHomeFragmentTelecastDetailsAction(telecast, fragment)
            )
        )
        // The popup is shown on the pressed view.
        fragment.tvActionsPopup = TvActionsPopup(v, true, actions)
        return true
    }
}
