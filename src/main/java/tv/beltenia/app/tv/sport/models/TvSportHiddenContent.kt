package tv.beltenia.app.tv.sport.models

/**
 * Kind of content a hint item says is hidden.
 */
enum class TvSportHiddenContent {
    Highlights,
}
