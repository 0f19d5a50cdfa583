package tv.beltenia.app.search.models

/** Kind of a search results row; the server's row types map onto these. */
enum class SearchContentType {
    MOVIE,
    TELECAST,
    BROADCAST,
    BOOK,
    RADIO,
    CHANNEL,
}
