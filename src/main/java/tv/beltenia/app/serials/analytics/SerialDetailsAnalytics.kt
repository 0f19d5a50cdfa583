/*
 * Turns actions on the serial details screen into analytics events. Each method sends one event to
 * the injected reporter under the same screen category constant, with a nested map whose outer key
 * names the action and whose innermost value is either the source's value or the serial id. The
 * methods keep no state of their own and can be called in any order.
 */
package tv.beltenia.app.serials.analytics

import tv.beltenia.app.analytics.AnalyticsReporterContract

class SerialDetailsAnalytics(
    private val reporter: AnalyticsReporterContract,
) : SerialDetailsAnalyticsContract {

    /**
     * Here the source value sits directly under the details-open label, while the tab and episode
     * events wrap it in a further map keyed by LABEL_SOURCE.
     */
    override fun logSeasonsDetailsSelected(source: SerialAnalyticsSource) {
        reporter.reportEvent(
            ACTION_SCREEN_CATEGORY,
            mapOf(
                ACTION_SEASONS to mapOf(
                    LABEL_DETAILS_OPEN to source.value,
                ),
            ),
        )
    }

    /**
     * For example, a tab change sends the category with the map ACTION_SEASONS →
     * LABEL_SEASON_CHANGE → LABEL_SOURCE → source.value.
     */
    override fun logSeasonTabSelected(source: SerialAnalyticsSource) {
        reporter.reportEvent(
            ACTION_SCREEN_CATEGORY,
            mapOf(
                ACTION_SEASONS to mapOf(
                    LABEL_SEASON_CHANGE to mapOf(
                        LABEL_SOURCE to source.value,
                    ),
                ),
            ),
        )
    }

    override fun logSeasonEpisodeSelected(source: SerialAnalyticsSource) {
        reporter.reportEvent(
            ACTION_SCREEN_CATEGORY,
            mapOf(
                ACTION_SEASONS to mapOf(
                    LABEL_EPISODE_SELECTION to mapOf(
                        LABEL_SOURCE to source.value,
                    ),
                ),
            ),
        )
    }

    override fun logEpisodeDescriptionSelected(source: SerialAnalyticsSource) {
        reporter.reportEvent(
            ACTION_SCREEN_CATEGORY,
            mapOf(
                ACTION_EPISODE_DESCRIPTION to mapOf(
                    LABEL_SOURCE to source.value,
                ),
            ),
        )
    }

    /**
     * This is the only one of the five events keyed by the raw serial id instead of a
     * SerialAnalyticsSource.
     */
    override fun logDetailsContinueWatchingClick(serialId: String) {
        reporter.reportEvent(
            ACTION_SCREEN_CATEGORY,
            mapOf(
                ACTION_CONTINUE_WATCHING to mapOf(
                    LABEL_SERIAL_ID to serialId,
                ),
            ),
        )
    }

    /**
     * These strings are used as map keys and as the category, so editing one changes the key that
     * every matching event is reported under.
     */
    private companion object {
        const val ACTION_SCREEN_CATEGORY = "Детали фильма / сериала"
        const val ACTION_SEASONS = "Сезоны"
        const val ACTION_EPISODE_DESCRIPTION = "Описание эпизода"
        const val ACTION_CONTINUE_WATCHING = "Продолжить просмотр"

        const val LABEL_SOURCE = "Источник"
        const val LABEL_SERIAL_ID = "serialId"
        const val LABEL_DETAILS_OPEN = "Открытие деталей"
        const val LABEL_SEASON_CHANGE = "Смена сезона"
        const val LABEL_EPISODE_SELECTION = "Выбор эпизода"
    }
}
