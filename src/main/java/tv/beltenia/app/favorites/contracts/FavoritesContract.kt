/*
 * Defines the MVP pair for a favorite toggle: the presenter takes an item type and id, and the
 * view shows loading, then the favorite state with an optional message, or an error.
 */
package tv.beltenia.app.favorites.contracts

import tv.beltenia.app.favorites.models.FavoritesTypes
import androidx.annotation.StringRes
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView

interface FavoritesContract {
    interface View : MvpView {

        fun showIsFavoriteLoading()

        /**
         * A null message means only the state changes and no text is shown.
         */
        fun showIsFavorite(
            @StringRes message : Int?,
            favorite : Boolean,
        )

        fun showIsFavoriteError()

    }

    interface Presenter : MvpPresenter<View> {
        fun isFavorite(itemType: FavoritesTypes, itemId: String)
        fun toggleFavorite(itemType: FavoritesTypes, itemId: String)
    }
}
