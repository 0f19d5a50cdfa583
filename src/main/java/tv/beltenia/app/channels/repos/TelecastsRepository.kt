/*
 * Fetches a channel's programme guide from a start date and caches the telecast list per channel
 * and date pair.
 */
package tv.beltenia.app.channels.repos

import java.util.TimeZone
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.channels.models.Telecast

open class TelecastsRepository(
    private val api: ApiContract
) {

    private val cache = CachesManager.getLRUCache<String, List<Telecast>>(30)

    suspend fun loadTelecasts(channelId: String, fromDate: String, forceReload: Boolean): List<Telecast> {
        // The key joins both inputs, so channel "c1" and date "d" give "c1,d" and each date has
        // its own entry.
        val hash = "$channelId,$fromDate"
        if (forceReload) {
            cache.remove(hash)
        }
        if (!cache.containsKey(hash)) {
            val dateFormat = DateTime.API_DATE_FORMAT
            // Local UTC offset in seconds: an offset of 3 hours, 10800000 ms, becomes 10800.
            val timeOffset = (TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 1000
            val resp: Telecast.Response = api.guide(channelId, fromDate, true, timeOffset)

            cache.put(hash, resp.telecasts)
        }

        return cache.get(hash)!!
    }
}
