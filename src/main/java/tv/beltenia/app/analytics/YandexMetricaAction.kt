package tv.beltenia.app.analytics

/**
 * The screen an analytics action came from.
 */
enum class YandexMetricaAction(val id: String) {
    ACTOR_SCREEN("Экран актёра"),
}
