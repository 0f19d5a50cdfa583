/*
 * Handles a telecast the user cannot play yet. Signed-out users go to the login screen with a
 * ChannelPlayer destination for the telecast's channel, and signed-in users go to the presale
 * screen for that channel.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.payment.fragments.PresaleFragment

class TvSportHomeFragmentWatchOrLoginAction(private val telecast: DvrTelecast,
                                            private val fragment: TvSportHomeFragment) :
    () -> Unit {
    override fun invoke() {
        if (!fragment.authManager.isAuthorized()) {
            val currentTime = (System.currentTimeMillis() / 1000).toInt()
            // Uses the same rule as the player action: -1 while the current Unix second is before
            // endTimestamp, otherwise startTimestamp, so an end of 1200 checked at 1300 gives
            // startTimestamp.
            val startTimestamp = if (currentTime < telecast.endTimestamp) {
                -1
            } else {
                telecast.startTimestamp
            }
            fragment.activity?.replaceFragment(
                TvLoginFragment.create(
                    TvAuthDestination.ChannelPlayer(
                        telecast.channelId, null, startTimestamp
                    )
                )
            )
        } else {
            // This branch is reached only when the user is signed in.
            fragment.activity?.replaceFragment(
                PresaleFragment.create(1, telecast.channelId)
            )
        }
    }
}
