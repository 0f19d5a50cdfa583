/*
 * Builds and shows an action popup for a channel, anchored at the given view. The first action
 * depends on authorization: a free-trial login for signed-out viewers or watch for signed-in ones.
 * A details entry follows only when a telecast is supplied.
 */
package tv.beltenia.app.serials.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast

class LibraryFeedFragmentLambda11(private val fragment: LibraryFeedFragment) : (View, Channel, Telecast?) -> Unit {
    override fun invoke(parentView: View, channel: Channel, telecast: Telecast?) {
        val actions = mutableListOf<ActionsPopup.Action>()
        actions.add(
            if (!fragment.authManager.isAuthorized()) {
                ActionsPopup.Action(
                    R.string.try_free, null,
                    LibraryFeedChannelLoginAction(fragment, channel)
                )
            } else {
                ActionsPopup.Action(
                    R.string.watch, null,
                    LibraryFeedChannelPlayAction(fragment, channel)
                )
            }
        )

        // With a null telecast the popup holds just one action, because details need a telecast
        // id.
        telecast?.let {
            actions.add(
                ActionsPopup.Action(
                    R.string.details, null,
                    LibraryFeedTelecastDetailsAction(fragment, channel, it)
                )
            )
        }
        ActionsPopup(parentView, actions)
    }
}
