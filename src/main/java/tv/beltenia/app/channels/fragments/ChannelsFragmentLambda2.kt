/*
 * Collects the popup actions for one channel and stores the resulting ActionsPopup on the
 * fragment. Each action's click goes back through the fragment's presenter or through the fragment
 * itself.
 */
package tv.beltenia.app.channels.fragments

import android.view.View
import androidx.core.content.pm.ShortcutManagerCompat
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.presenters.ChannelsPresenter
import tv.beltenia.app.favorites.models.FavoritesTypes

/**
 * Action popup for channel actions.
 *
 * Actions:
 * - Add/remove channel from favorites
 * - Add to home screen (if pinned shortcuts are supported)
 * - Reorder channels (in the favorites category)
 */
class ChannelsFragmentLambda2(
    private val fragment: ChannelsFragment,
) : (View, Channel) -> Unit {
    override fun invoke(parentView: View, channel: Channel) {
        val actions = ArrayList<ActionsPopup.Action>()
        val presenter = fragment.presenter
        // A cached favorite state, when present, wins over channel.isFavorite, because the elvis
        // falls back only on null; for example, cache false with channel true offers the add
        // action.
        val favoriteFromCache = presenter.favoritesInteractor.isFavoriteFromCache(FavoritesTypes.CHANNEL, channel.id)
        // Exactly one favorite action is added, and it always comes first.
        actions.add(
            if (favoriteFromCache ?: channel.isFavorite) {
                ActionsPopup.Action(
                    R.string.favorite_remove,
                    R.drawable.ic_heart,
                    onClick = { presenter.removeFromFavorites(channel.id) },
                )
            } else {
                ActionsPopup.Action(
                    R.string.favorite_add,
                    R.drawable.ic_heart_outline_grey,
                    onClick = { presenter.addToFavorites(channel.id) },
                )
            }
        )
        val context = fragment.requireContext()
        // The shortcut action is offered only where the launcher can accept pin requests.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            actions.add(
                ActionsPopup.Action(
                    R.string.add_to_heme_screen,
                    R.drawable.ic_add_to_screen_24dp,
                    onClick = ChannelsFragmentLambda17(fragment, channel),
                )
            )
        }
        if (fragment.categoryId == "favorites") {
            actions.add(
                ActionsPopup.Action(
                    R.string.channels_reorder,
                    R.drawable.ic_change_sort_24dp,
                    onClick = { fragment.setDraggingEnabled(true) },
                )
            )
        }
        // The list order is favorite, then shortcut, then reorder, and any optional action that
        // does not apply is skipped.
        fragment.actionPopup = ActionsPopup(parentView, actions)
    }
}
