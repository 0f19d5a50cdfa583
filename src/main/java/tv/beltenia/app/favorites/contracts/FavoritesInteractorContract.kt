/*
 * Declares the favorites data operations: a suspending lookup, a non-suspending cached lookup,
 * adding, removing and reordering, and a flow of change events for one item type.
 */
package tv.beltenia.app.favorites.contracts

import kotlinx.coroutines.flow.Flow
import tv.beltenia.app.favorites.models.FavoritesEvent
import tv.beltenia.app.favorites.models.FavoritesTypes

interface FavoritesInteractorContract {

    suspend fun isFavorite(
        itemType : FavoritesTypes,
        itemId : String,
    ) : Boolean

    /**
     * Null means no cached answer, and FavoritesPresenter.toggleFavorite then does nothing.
     */
    fun isFavoriteFromCache(
        itemType : FavoritesTypes,
        itemId : String,
    ) : Boolean?

    suspend fun add(
        itemType : FavoritesTypes,
        itemId : String,
    )

    suspend fun remove(
        itemType : FavoritesTypes,
        itemId : String,
    )

    suspend fun setOrder(
        itemType : FavoritesTypes,
        itemId : String,
        order : Int,
    )

    fun listenForFavoritesEvents(itemType : FavoritesTypes) : Flow<FavoritesEvent>
}
