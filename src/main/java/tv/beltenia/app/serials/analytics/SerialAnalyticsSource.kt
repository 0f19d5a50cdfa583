/*
 * Names the screens a serial analytics event can come from, each with a text label.
 */
package tv.beltenia.app.serials.analytics

enum class SerialAnalyticsSource(val value: String) {
    SerialDetails("Детали фильма / сериала"),
    SeasonsDetails("Детали сезонов"),
    EpisodeDetails("Детали эпизода"),
    PlayerOverlay("Меню в плеере")
}
