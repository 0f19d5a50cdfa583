/*
 * Handles a click on an episode of the serial details screen and does nothing until serialDetails
 * has loaded. An unauthorized user is sent to login without adding to the back stack. The login
 * destination carries the serial id and episode id so playback can follow. An authorized user
 * plays the episode if it is available. Otherwise purchase opens when that toggle is on.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.analytics.SerialPromoPlaybackSource
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.presenters.SerialDetailsPresenter

class SerialDetailsEpisodeClickFunction(private val fragment: SerialDetailsFragment) : Function1<Episode, Unit> {
    override fun invoke(episode: Episode) {
        fragment.serialDetails?.let { serialDetails ->
            if (!fragment.authManager.isAuthorized()) {
                val from =
                    AuthDestination.SerialPlayer(fragment.serialId, episode.id)
                fragment.getMainActivity()?.replaceFragment(
                    LoginFragment.create(destination = from),
                    addToBackStack = false
                )
            } else if (serialDetails.isEpisodeAvailable(episode)) {
                // The episode-list promo source is passed only in promo mode, and null otherwise.
                fragment.presenter.playEpisodeClick(
                    episode.id, if (serialDetails.isPromoMode()) SerialPromoPlaybackSource.EpisodeList else null
                )
            } else if (fragment.featuresManager.featureToggles.purchase) {
                fragment.openPurchase()
            }
        }
    }

}
