/*
 * Carries one change to an item's favorite state, as delivered by the interactor's event flow.
 */
package tv.beltenia.app.favorites.models

data class FavoritesEvent(
    val itemType : FavoritesTypes,
    val itemId : String,
    val isFavorite : Boolean,
)
