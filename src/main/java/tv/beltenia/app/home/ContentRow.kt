package tv.beltenia.app.home

/**
 * Base of every row of the home feed. viewType is 0 for rows that come from the server.
 */
sealed class ContentRow(val viewType: Int = 0)

/**
 * The id of a row as sent by the server; rows built on the device have none.
 */
fun ContentRow.getId(): String? = when (this) {
    is MoviesRow -> id
    is LibrariesRow -> id
    is ContinueWatchingRow -> id
    is PopularChannelsRow -> id
    is TelecastsRow -> id
    is FreeContentRow -> id
    is BannersRow -> id
    else -> null
}
