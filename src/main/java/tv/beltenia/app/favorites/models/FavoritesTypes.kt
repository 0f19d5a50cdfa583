package tv.beltenia.app.favorites.models

/** Kinds of items that can be added to favorites. */
enum class FavoritesTypes {
    CHANNEL,
}
