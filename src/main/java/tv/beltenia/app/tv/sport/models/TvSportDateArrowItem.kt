/*
 * Holds an arrow cell tagged with the date direction it stands for.
 */
package tv.beltenia.app.tv.sport.models

data class TvSportDateArrowItem(
    val direction: TvSportDateDirection
)
