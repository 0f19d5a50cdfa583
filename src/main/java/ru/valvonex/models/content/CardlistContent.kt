/*
 * Adds a watch time, read from watch_time, to downloadable content and exposes it as a search
 * result item; its afterRead hook does nothing.
 */
package ru.valvonex.models.content

import ru.valvonex.mapping.CustomAfterRead
import ru.valvonex.processor.Value

class CardlistContent : DownloadableContent(), CustomAfterRead, ISearchResultItem {

    @Value(jsonKey = "watch_time")
    var mWatchTime: Int = 0

    override fun getWatchTime(): Int {
        return mWatchTime
    }

    override fun afterRead() {
        //empty
    }

    companion object
}
