package tv.beltenia.app.tv.sport.models

/**
 * How a broadcast card shows its status.
 */
enum class TvSportBroadcastStatusStyle {
    Default,
    Home,
}
