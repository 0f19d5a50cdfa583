/*
 * Handles clicks in the channels feed. A click while a channel is being reordered only ends
 * reordering. A banner click is logged and opens the banner's deeplink through TvMainActivity. A
 * channel click replaces the screen with that channel's player, and other item types are ignored.
 */
package tv.beltenia.app.tv.channels.fragments

import androidx.leanback.widget.BaseOnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class TvChannelsItemClickListener(private val fragment: TvChannelsFragment) : BaseOnItemViewClickedListener<Any> {

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Any?
    ) {
        val channelsFeedAdapter = fragment.channelsFeedAdapter
        // Ending reordering swallows the click, so the focused item is not opened.
        if (channelsFeedAdapter.reorderingChannel != null) {
            channelsFeedAdapter.stopReordering()
            return
        }
        if (item is Banner) {
            fragment.bannersHelper.apply {
                logBannerClick("tv", item)
            }
            TvMainActivity.startActivity(fragment.requireContext(), item.deeplink)
            return
        }
        if (item is Channel) {
            // Without an attached activity the click does nothing.
            val activity = fragment.activity ?: return
            activity.replaceFragment(ChannelPlayerFragment.create(item.id, item.category))
        }
    }
}
