/*
 * Handles clicks on the details screen's rows by the type of the clicked item. An episode either
 * plays, opens login or opens purchase. An actor logs analytics and, if its deeplink yields
 * filters, opens filtered results. A recommended serial opens its own details screen. Clicks on
 * any other item type do nothing.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.serials.analytics.SerialPromoPlaybackSource
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.serials.models.getFiltersFromDeeplink
import tv.beltenia.app.serials.presenters.SerialDetailsPresenter
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.serials.itempresenters.EpisodeItem
import tv.beltenia.app.tv.serials.itempresenters.SerialItem

class SerialDetailsFragmentLambda3(
    private val fragment: SerialDetailsFragment
) : BaseOnItemViewClickedListener<Any> {

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        when (item) {
            is EpisodeItem -> {
                val episode = item.episode
                // Until the serial details have loaded, this is null and episode clicks are
                // ignored.
                fragment.serialDetails?.run {
                    // Checks run in order: unauthorized users go to login, which is given the
                    // serial and episode ids so playback can follow sign-in. Authorized users play
                    // an available episode. An unavailable episode opens purchase only when the
                    // purchase toggle is on, and otherwise does nothing. The promo playback source
                    // is passed only in promo mode; otherwise it is null.
                    if (!fragment.authManager.isAuthorized()) {
                        fragment.openLogin(
                            TvAuthDestination.SerialPlayer(fragment.serialId, episode.id)
                        )
                    } else if (isEpisodeAvailable(episode)) {
                        (fragment.presenter as SerialDetailsPresenter)
                            .playEpisodeClick(
                                episode.id,
                                SerialPromoPlaybackSource.EpisodeList.takeIf { isPromoMode() }
                            )
                    } else if (fragment.featuresManager.featureToggles.purchase) {
                        fragment.openPurchase()
                    }
                }
            }

            is Actor -> {
                // Analytics are logged before the deeplink is parsed, so they are sent even when
                // no screen opens.
                fragment.yandexMetrica.serialDetailsActorClick(item.name)
                // A deeplink that yields no filters leaves the click with no navigation.
                getFiltersFromDeeplink(item.deeplink)
                    ?.let { filters ->
                        fragment.activity?.replaceFragment(
                            SerialsFilterResultsFragment.create(
                                filters, item.name
                            )
                        )
                    }
            }

            is SerialItem -> {
                // Opens a details screen for the recommended serial's id.
                fragment.activity?.replaceFragment(
                    SerialDetailsFragment.create(item.id)
                )
            }
        }
    }
}
