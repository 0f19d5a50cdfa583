/*
 * Holds one date entry with its title, weekday text and whether it is selected.
 */
package tv.beltenia.app.tv.sport.models

data class TvSportDateItem(
    val date: String,
    val title: String,
    val weekDay: String,
    val isSelected: Boolean
)
