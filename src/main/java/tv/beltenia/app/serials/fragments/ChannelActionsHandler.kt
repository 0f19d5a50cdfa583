package tv.beltenia.app.serials.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.base.views.ActionsPopup.Action
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast

/**
 * Builds a popup of actions for a channel, with an optional telecast, anchored to the given view.
 * Guests get a try-free entry that opens login aimed at the channel player. Signed-in users get
 * watch, which passes the age-control dialog before starting playback. A details entry is added
 * only when a telecast is given.
 */
class ChannelActionsHandler(val fragment: LibraryFeedFragment) : Function3<View, Channel, Telecast?, Unit> {
    override fun invoke(parentView: View, channel: Channel, telecast: Telecast?) {
        val actions = mutableListOf<Action>()
        // Auth state is read when the popup is built, not when an action is tapped.
        if (!fragment.authManager.isAuthorized()) {
            actions.add(Action(R.string.try_free) {
                fragment.getMainActivity()?.replaceFragment(
                        LoginFragment.create(destination = AuthDestination.ChannelPlayer(channel.id, -1)), false)
            })
        } else {
            actions.add(Action(R.string.watch) {
                fragment.authManager.withAgeControlDialog(fragment.requireContext()) {
                    fragment.getLibraryPlayerFragment()?.startChannelPlayback(channel = channel, isUserAction = true)
                }
            })
        }
        // With a null telecast the popup holds just one action.
        telecast?.let { t ->
            actions.add(Action(R.string.details) {
                fragment.getMainActivity()?.replaceFragment(
                    TelecastDetailsFragment.create(channel.id, channel.name, t.id))
            })
        }
        ActionsPopup(parentView, actions)
    }
}
