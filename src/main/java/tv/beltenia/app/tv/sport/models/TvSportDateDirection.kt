package tv.beltenia.app.tv.sport.models

/**
 * Direction in which the date bar window moves.
 */
enum class TvSportDateDirection {
    Previous,
    Next,
}
