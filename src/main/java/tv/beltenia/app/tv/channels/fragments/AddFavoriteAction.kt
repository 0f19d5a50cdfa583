/*
 * Turns a chosen channel into a popup action that adds it to favorites by launching
 * AddChannelToFavoritesBlock in the presenter's viewModelScope.
 */
package tv.beltenia.app.tv.channels.fragments

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.channels.presenters.AddChannelToFavoritesBlock

class AddFavoriteAction(private val fragment: TvChannelsFragment, private val item: Any) : () -> Unit {
    override fun invoke() {
        val presenter = fragment.presenter
        // The cast throws ClassCastException if the item is not a Channel.
        val channelId = (item as Channel).id
        presenter.apply {
            // Inside apply, this is the presenter, so the coroutine runs in its viewModelScope and
            // is cancelled when that scope is.
            viewModelScope.launch(block = AddChannelToFavoritesBlock(this, channelId))
        }
    }
}
