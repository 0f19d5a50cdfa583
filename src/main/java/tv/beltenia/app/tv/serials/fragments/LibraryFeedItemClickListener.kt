/*
 * Routes clicks on items in the library feed to the screen each item type opens, checking types in
 * order and ignoring any type not listed. Filter items add the filter screen on top of the feed,
 * while the other types replace the current fragment with details, players or filtered results.
 * Channel and radio clicks go to login first when the user is not authorized, passing a
 * destination so the player can open afterwards. Collection, genre, actor and "show more" clicks
 * open results only when their deeplink can be turned into filters. Banner clicks log the click
 * and then launch the main activity with the banner's deeplink.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.core.os.bundleOf
import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.serials.models.CollectionsRow
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.GenresRow
import tv.beltenia.app.serials.models.getFiltersFromDeeplink
import tv.beltenia.app.tv.auth.fragments.TvAuthDestination
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.utils.addFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment
import tv.beltenia.app.tv.radio.RadioPlayerFragment
import tv.beltenia.app.tv.radio.RadioStationItem
import tv.beltenia.app.tv.serials.adapters.LibraryFeedAdapter
import tv.beltenia.app.tv.serials.itempresenters.FilterItem
import tv.beltenia.app.tv.serials.itempresenters.SerialItem

/**
 * Reads libraryId, isShowingFilters, pendingRequestFocus, authManager and bannersHelper from the
 * owning fragment, which must be attached for any navigation to happen.
 */
class LibraryFeedItemClickListener(private val fragment: LibraryFeedFragment) :
    BaseOnItemViewClickedListener<Any> {

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        // addFragment keeps the feed underneath the filter screen, unlike the replaceFragment
        // calls below. isShowingFilters is set before the activity check, so it becomes true even
        // when the fragment is detached.
        if (item is FilterItem) {
            fragment.isShowingFilters = true
            val activity = fragment.activity ?: return
            // Preset parameters are looked up by this feed's library id and handed to the filter
            // screen under the PRESET_PARAMS_EXTRA key.
            val presetParams = FilterResponse.PresetParams.find(fragment.libraryId)
            val filterFragment = SerialsFilterFragment()
            filterFragment.arguments = bundleOf("PRESET_PARAMS_EXTRA" to presetParams)
            activity.addFragment(filterFragment)
        } else if (item is SerialItem) {
            fragment.pendingRequestFocus = true
            val activity = fragment.activity ?: return
            val id = item.id
            activity.replaceFragment(SerialDetailsFragment.create(id))
        } else if (item is Channel) {
            // For unauthorized users, login gets a ChannelPlayer destination with the channel id
            // and category. The early return keeps the player from opening, and
            // pendingRequestFocus is left unset.
            if (!fragment.authManager.isAuthorized()) {
                val activity = fragment.activity ?: return
                val destination = TvAuthDestination.ChannelPlayer(item.id, item.category, -1)
                activity.replaceFragment(TvLoginFragment.create(destination))
                return
            }
            fragment.pendingRequestFocus = true
            val activity = fragment.activity ?: return
            activity.replaceFragment(ChannelPlayerFragment.create(item.id, item.category))
        } else if (item is CollectionsRow.Collection) {
            // A deeplink that yields no filters makes the click a no-op, and in that case
            // pendingRequestFocus is not set either.
            val filters = getFiltersFromDeeplink(item.deeplink) ?: return
            fragment.pendingRequestFocus = true
            val activity = fragment.activity ?: return
            activity.replaceFragment(SerialsFilterResultsFragment.create(filters, item.name))
        } else if (item is RadioStationItem) {
            // The login destination uses the same station, the SEARCH source and no autoplay as
            // the direct path below, so logging in leads to the same player setup.
            if (!fragment.authManager.isAuthorized()) {
                val activity = fragment.activity ?: return
                val destination = TvAuthDestination.RadioPlayer(
                    item.radioStation.id,
                    YandexMetrica.RadioPlaybackSource.SEARCH,
                    false
                )
                activity.replaceFragment(TvLoginFragment.create(destination))
                return
            }

            // Unlike the other navigation branches, this one does not set pendingRequestFocus.
            val activity = fragment.activity ?: return
            val stationId = item.radioStation.id
            val playbackSource = YandexMetrica.RadioPlaybackSource.SEARCH
            val startPlaying = false
            val radioPlayerFragment = RadioPlayerFragment.create(
                stationId,
                playbackSource,
                startPlaying
            )
            activity.replaceFragment(radioPlayerFragment)
        } else if (item is GenresRow.Genre) {
            val filters = getFiltersFromDeeplink(item.deeplink) ?: return
            fragment.pendingRequestFocus = true
            val activity = fragment.activity ?: return
            activity.replaceFragment(SerialsFilterResultsFragment.create(filters, item.name))
        } else if (item is Actor) {
            val filters = getFiltersFromDeeplink(item.deeplink) ?: return
            fragment.pendingRequestFocus = true
            val activity = fragment.activity ?: return
            activity.replaceFragment(SerialsFilterResultsFragment.create(filters, item.name))
        } else if (item is LibraryFeedAdapter.ShowMoreItem) {
            // Filters and title come from the row this item belongs to, not from the item itself.
            val row = item.row
            val filters = getFiltersFromDeeplink(row.deeplink) ?: return
            fragment.pendingRequestFocus = true
            val activity = fragment.activity ?: return
            activity.replaceFragment(SerialsFilterResultsFragment.create(filters, row.name))
        } else if (item is Banner) {
            // The click is logged against this library id before launch. requireContext throws on
            // a detached fragment, whereas the other branches return silently.
            fragment.bannersHelper.logBannerClick(fragment.libraryId, item)
            TvMainActivity.startActivity(fragment.requireContext(), item.deeplink)
        }
    }
}
