/*
 * Pairs a date action with the title shown for it.
 */
package tv.beltenia.app.tv.sport.models

data class TvSportDateActionItem(
    val action: TvSportDateAction,
    val title: String
)
