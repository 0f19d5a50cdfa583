/*
 * Routes clicks on home feed cards by the clicked item's type. Banners with a deeplink are logged
 * and handed to TvMainActivity; continue-watching, library, free-content and serial cards replace
 * the current fragment with a player, library or details screen; channel and telecast cards go
 * through the fragment's openChannelPlayer. A ShowMoreItem is resolved by its row: telecast rows
 * open their deeplink, movie rows open filter results, and other rows show a toast. Item types not
 * listed are ignored.
 */
package tv.beltenia.app.tv.home

import android.widget.Toast
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.home.ContinueWatchingRow
import tv.beltenia.app.home.FreeContentRow
import tv.beltenia.app.home.LibrariesRow
import tv.beltenia.app.home.MoviesRow
import tv.beltenia.app.home.PopularChannelsRow
import tv.beltenia.app.home.TelecastsRow
import tv.beltenia.app.serials.models.getFiltersFromDeeplink
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.player.fragments.SerialPlayerFragment
import tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment
import tv.beltenia.app.tv.serials.fragments.SerialsFilterResultsFragment
import tv.beltenia.app.tv.serials.itempresenters.SerialItem

class HomeFeedItemClickListener(private val fragment: HomeFeedFragment) : BaseOnItemViewClickedListener<Any> {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
        when (item) {
            is Banner -> {
                // handle banner click
                item.deeplink?.let {
                    fragment.bannersHelper.logBannerClick("main", item)
                    TvMainActivity.startActivity(fragment.requireContext(), it)
                }
            }
            is ContinueWatchingRow.Content -> {
                // Continue-watching cards go straight to the player for the saved episode, unlike
                // the long-press menu's details action.
                fragment.activity?.replaceFragment(
                    SerialPlayerFragment.create(item.id, item.episodeId)
                )
                fragment.continueWatchingAnalytics.continueWatchingItemClick(item.name, item.type)
            }
            is LibrariesRow.Library -> {
                fragment.activity?.replaceFragment(
                    LibraryFeedFragment.create(item.id, item.name, true)
                )
            }
            is FreeContentRow.FreeContent -> {
                fragment.activity?.replaceFragment(
                    LibraryFeedFragment.create(item.id, item.name, true)
                )
            }
            is PopularChannelsRow.PopularChannel -> {
                // handle Popular channel click
                fragment.openChannelPlayer(startTimestamp = -1, channelId = item.id, categoryId = item.category)

            }
            is DvrTelecast -> {
                // handle Telecast click
                fragment.openChannelPlayer(startTimestamp = if ((System.currentTimeMillis() / 1000).toInt() >= item.endTimestamp) item.startTimestamp else -1, channelId = item.channelId, categoryId = null)
            }
            is SerialItem -> {
                fragment.activity?.replaceFragment(
                    SerialDetailsFragment.create(item.id)
                )
            }
            is HomeFeedAdapter.ShowMoreItem -> {
                when (val row = item.row) {
                    is TelecastsRow -> {
                        TvMainActivity.startActivity(fragment.requireContext(), row.deeplink)
                    }
                    is MoviesRow -> {
                        // If no filters can be parsed from the row's deeplink, the click does
                        // nothing.
                        val filters = getFiltersFromDeeplink(row.deeplink)
                        if (filters != null) {
                            fragment.activity?.replaceFragment(
                                SerialsFilterResultsFragment.create(filters, row.name)
                            )
                        }
                    }
                    else -> {
                        // The toast is only shown while the fragment still has a context.
                        fragment.context?.apply {
                            Toast.makeText(this, "Not implemented", Toast.LENGTH_SHORT).apply { show() }
                        }
                    }
                }

            }
        }
    }
}
