package tv.beltenia.app.serials.analytics

/**
 * Where a free (promo) episode was started from; value is the source name sent to analytics.
 */
enum class SerialPromoPlaybackSource(val value: String) {
    Header("Шапка"),
    EpisodeList("Список эпизодов"),
}
