/*
 * Holds a single text resource id, and equality compares only that id.
 */
package tv.beltenia.app.tv.sport.models

data class TvSportEmptyItem(
    val textRes: Int,
)
