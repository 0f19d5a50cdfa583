/*
 * Asks the fragment's presenter to remove the channel, given as an untyped item, from favorites.
 */
package tv.beltenia.app.tv.channels.fragments

import tv.beltenia.app.channels.models.Channel

class TvChannelsRemoveFavoriteAction(private val fragment: TvChannelsFragment, private val item: Any) : () -> Unit {

    override fun invoke() {
        fragment.presenter.removeFromFavorites((item as Channel).id)
    }
}
