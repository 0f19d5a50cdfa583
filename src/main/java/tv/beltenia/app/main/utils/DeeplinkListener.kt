/*
 * Set of callbacks that DeeplinkManager drives: each method opens one destination named by a
 * parsed link, with ids and titles taken from the link's path or query. Nullable parameters carry
 * values a link may leave out, such as a title, a radio station id or a DVR channel id.
 */
package tv.beltenia.app.main.utils

import android.net.Uri

interface DeeplinkListener {
    fun showSettings()
    fun showDvr(id: String?)
    fun showSubscriptions()
    fun showPurchasedBroadcasts()
    fun showSerial(id: String)
    fun showSubscriptionDetails(type: String, subscription: String)
    fun showFilterResults(filter: String, name: String)
    fun showLitresFilterResults(filters: String, name: String?)
    fun showAmediatekaSerial(id: String)
    fun showLitres()
    fun showLitresBook(id: String)
    fun showMovies()
    fun showSerials()
    fun showKids()
    fun showKids(id: String)
    fun showRadio()
    fun showRadioPlayer(id: String?)
    fun showHome()
    fun showChannels(packageName: String, name: String?)
    fun showChannels()
    fun showChannel(sDate: Int, channel: String, category: String?)
    fun showBroadcasts()
    fun showBroadcast(id: String)
    fun showHighlight(id: String)
    fun showHighlights()
    fun showLibrary(type: String, name: String?)
    fun openSite(uri: Uri)
}
