/*
 * Builds the action popup shown when a channel in the TV channels list is long-pressed. The
 * favorite action comes from the presenter's favorites cache, with the channel's own flag as the
 * fallback. An info action is added when a telecast is airing now, and a reorder action for
 * channels in the favorites category. The popup is stored on the fragment.
 */
package tv.beltenia.app.dvr.adapters;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;

import java.util.ArrayList;

import tv.beltenia.app.R;
import tv.beltenia.app.base.utils.TimeSynchronizer;
import tv.beltenia.app.channels.models.Channel;
import tv.beltenia.app.channels.models.Telecast;
import tv.beltenia.app.favorites.models.FavoritesTypes;
import tv.beltenia.app.tv.base.TvActionsPopup;
import tv.beltenia.app.tv.channels.fragments.TvChannelsFragment;
import tv.beltenia.app.tv.channels.presenters.ChannelsPresenter;

public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final TvChannelsFragment tvChannelsFragment;
    public final Channel channel;
    public final ItemBridgeAdapter.ViewHolder viewHolder;

    public ChannelLongClickListener(TvChannelsFragment tvChannelsFragment, Channel channel,
            ItemBridgeAdapter.ViewHolder viewHolder) {
        this.tvChannelsFragment = tvChannelsFragment;
        this.channel = channel;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        TvActionsPopup.Action action;
        ArrayList<TvActionsPopup.Action> arrayList = new ArrayList<>();
        // Assumes the fragment's presenter is a ChannelsPresenter; any other presenter makes this
        // cast throw.
        ChannelsPresenter channelsPresenter = (ChannelsPresenter) tvChannelsFragment.getPresenter();
        Boolean favoriteFromCache = channelsPresenter.favoritesInteractor.isFavoriteFromCache(FavoritesTypes.CHANNEL,
                channel.getId());
        // A non-null cache answer always wins; the channel's own isFavorite flag decides only when
        // the cache returns null.
        if (favoriteFromCache != null ? favoriteFromCache.booleanValue() : channel.isFavorite()) {
            action = new TvActionsPopup.Action(R.string.favorite_remove, null, new ChannelFavoriteRemoveHandler(tvChannelsFragment, channel));
        } else {
            action = new TvActionsPopup.Action(R.string.favorite_add, null, new ChannelFavoriteAddHandler(tvChannelsFragment, channel));
        }
        arrayList.add(action);
        // Telecast airing right now, according to the synchronized server time
        int now = (int) (System.currentTimeMillis() / 1000) - TimeSynchronizer.diff;
        Telecast currentTelecast = null;
        for (Telecast telecast : channel.getTodayTelecasts()) {
            // The range includes the start and excludes the end, so a telecast ending exactly at
            // now is skipped; the first match in list order wins.
            if (now >= telecast.getStartTime() && now < telecast.getEndTime()) {
                currentTelecast = telecast;
                break;
            }
        }
        if (currentTelecast != null) {
            arrayList.add(new TvActionsPopup.Action(R.string.channel_info, null, new ChannelInfoHandler(tvChannelsFragment, currentTelecast, channel)));
        }
        if (channel.isFavoriteCategory()) {
            arrayList.add(new TvActionsPopup.Action(R.string.channels_reorder, null, new ChannelReorderHandler(tvChannelsFragment, channel)));
        }
        View itemView = viewHolder.itemView;
        // Actions appear in the order added: favorite, then info, then reorder. Returning true
        // consumes the long press, so no ordinary click follows it.
        tvChannelsFragment.tvActionsPopup = new TvActionsPopup(itemView, true, arrayList);
        return true;
    }
}
