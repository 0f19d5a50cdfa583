/*
 * Asks the fragment's presenter to add the channel, given as an untyped item, to favorites.
 */
package tv.beltenia.app.tv.channels.fragments

import tv.beltenia.app.channels.models.Channel

class TvChannelsAddFavoriteAction(private val fragment: TvChannelsFragment, private val item: Any) : () -> Unit {

    override fun invoke() {
        fragment.presenter.addToFavorites((item as Channel).id)
    }
}
