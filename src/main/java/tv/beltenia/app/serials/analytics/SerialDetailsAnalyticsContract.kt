/*
 * Declares the five analytics calls for the serial details screen, which SerialDetailsAnalytics
 * implements on top of a reporter.
 */
package tv.beltenia.app.serials.analytics

interface SerialDetailsAnalyticsContract {
    fun logSeasonsDetailsSelected(source: SerialAnalyticsSource)
    fun logSeasonTabSelected(source: SerialAnalyticsSource)
    fun logSeasonEpisodeSelected(source: SerialAnalyticsSource)
    fun logEpisodeDescriptionSelected(source: SerialAnalyticsSource)
    fun logDetailsContinueWatchingClick(serialId: String)
}
