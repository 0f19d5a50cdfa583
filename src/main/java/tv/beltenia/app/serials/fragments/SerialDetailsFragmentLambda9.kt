/*
 * Handles an episode tap on the details screen. Without loaded details it does nothing. A
 * signed-out user is sent to login with a destination that names this serial and episode. An
 * available episode is played through the presenter. Otherwise the purchase screen opens only when
 * the purchase feature toggle is on.
 */
package tv.beltenia.app.serials.fragments

import kotlin.Unit

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.analytics.SerialPromoPlaybackSource
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.presenters.SerialDetailsPresenter

class SerialDetailsFragmentLambda9(
    private val fragment: SerialDetailsFragment
) : Function1<Episode, Unit> {

    override fun invoke(episode: Episode) {
        val serialDetails = fragment.serialDetails ?: return

        if (!fragment.authManager.isAuthorized()) {
            fragment.getMainActivity()?.replaceFragment(
                LoginFragment.create(
                    destination = AuthDestination.SerialPlayer(fragment.serialId, episode.id)
                ),
                false
            )
            return
        }

        if (serialDetails.isEpisodeAvailable(episode)) {
            // In promo mode playback is tagged with the episode list source; outside promo mode
            // the source is null.
            val source = if (serialDetails.isPromoMode()) {
                SerialPromoPlaybackSource.EpisodeList
            } else {
                null
            }
            fragment.presenter.playEpisodeClick(episode.id, source)
        } else if (fragment.featuresManager.featureToggles.purchase) {
            fragment.openPurchase()
        }
    }

}
