/*
 * Declares the analytics calls for continue-watching actions; ContinueWatchingAnalytics implements
 * them by sending each as one reporter event with title, type or source properties.
 */
package tv.beltenia.app.continueWathing

interface ContinueWatchingAnalyticsContract {
    fun continueWatchingShowContextMenu(name: String, type: String, table: Boolean)
    fun continueWatchingDetails(name: String, type: String)
    fun continueWatchingItemClick(name: String, type: String)
    fun continueWatchingAdd(name:String, touch: Boolean)
    fun continueWatchingRemove(name:String, touch: Boolean)
    fun continueWatchingWatched(name:String, type: String)
}
