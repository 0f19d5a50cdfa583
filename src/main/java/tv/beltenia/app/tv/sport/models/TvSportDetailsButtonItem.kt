/*
 * Pairs a details action with the string resource for its button title.
 */
package tv.beltenia.app.tv.sport.models

data class TvSportDetailsButtonItem(
    val action: TvSportDetailsAction,
    val titleRes: Int,
)
