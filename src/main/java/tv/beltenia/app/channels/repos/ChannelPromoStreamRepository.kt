/*
 * Tracks per channel when its promo stream was last consumed and allows it again once 24 hours
 * have passed on the server-adjusted clock.
 */
package tv.beltenia.app.channels.repos

import timber.log.Timber

import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.db.ChannelPromoStreamDao
import tv.beltenia.app.channels.db.ChannelPromoStreamEntity

class ChannelPromoStreamRepository(
    private val promoStreamDao: ChannelPromoStreamDao
) {
    suspend fun isPromoStreamAvailable(channelId: String): Boolean {
        val consumedDate = promoStreamDao.get(channelId)?.consumedAt
        // Current time is taken in whole seconds, shifted by TimeSynchronizer.diff, then scaled to
        // ms, matching markPromoStreamConsumed; e.g. consumed at 1,000,000,000 ms becomes
        // available from 1,086,400,000 ms.
        return consumedDate == null ||
            (((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) * 1000L - consumedDate >= 24 * 60 * 60 * 1000L)
    }

    suspend fun markPromoStreamConsumed(channelId: String) {
        try {
            promoStreamDao.add(
                ChannelPromoStreamEntity(
                    channelId = channelId,
                    consumedAt = ((System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff) * 1000L
                )
            )
        } catch (ex: Exception) {
            // On failure nothing is stored, so the stream stays available.
            Timber.w(ex, "mark promo stream consumed failed for channelId = $channelId")
        }
    }
}
