/*
 * Shows sport broadcast search results by converting each bound SearchItem into a
 * TvSportBroadcastItem. View creation, binding and unbinding are all delegated to one wrapped
 * TvSportBroadcastItemPresenter, so the sport card layout is reused unchanged.
 */
package tv.beltenia.app.tv.search

import android.content.Context
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.search.models.sportBackgroundImage
import tv.beltenia.app.search.models.sportEventName
import tv.beltenia.app.search.models.toSportBroadcast
import tv.beltenia.app.tv.base.itempresenters.SimplePresenter
import tv.beltenia.app.tv.sport.itempresenters.TvSportBroadcastItemPresenter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportBroadcastStatusStyle

internal class SearchSportBroadcastItemPresenter constructor(
    context: Context,
    private val preferences: PreferencesContract
) : SimplePresenter() {

    /**
     * A single instance serves every view holder this presenter creates.
     */
    private val sportPresenter = TvSportBroadcastItemPresenter(context, false)

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Bound items must be SearchItem; any other type throws ClassCastException here.
        val searchItem = (item as SearchItem).item

        val broadcast = searchItem.toSportBroadcast()
        val images = broadcast.event?.images

        // The preview falls back to the search item's image when event images or cardSmall are
        // missing. The score setting is read on every bind, and watch-list state is always false.
        val item = TvSportBroadcastItem(
            eventName = searchItem.sportEventName(),
            backgroundImage = searchItem.sportBackgroundImage(),
            tabletImage = images?.tablet,
            previewImage = images?.cardSmall ?: searchItem.image,
            broadcast = broadcast,
            showTeamScore = preferences.getIsShowScore(),
            isInWatchList = false,
            isPurchased = searchItem.isPurchased,
            statusStyle = TvSportBroadcastStatusStyle.Home
        )
        sportPresenter.onBindViewHolder(viewHolder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder = sportPresenter.onCreateViewHolder(parent)

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        sportPresenter.onUnbindViewHolder(viewHolder)
    }

}
