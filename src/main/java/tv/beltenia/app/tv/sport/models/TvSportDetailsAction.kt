package tv.beltenia.app.tv.sport.models

/**
 * Action of the broadcast details button.
 */
enum class TvSportDetailsAction {
    Login,
    Buy,
    Watch,
}
