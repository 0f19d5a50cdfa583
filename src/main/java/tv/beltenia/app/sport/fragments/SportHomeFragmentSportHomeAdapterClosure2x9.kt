/*
 * Turns a channel id and start timestamp into playback on the bound SportHomeFragment. It scans
 * the telecasts in the fragment's last loaded feed and opens the first match; otherwise it opens
 * the channel player with the raw arguments, and both paths pass authManager.
 */
package tv.beltenia.app.sport.fragments

import kotlin.jvm.internal.FunctionReferenceImpl
import tv.beltenia.app.dvr.models.DvrTelecast

public final class SportHomeFragmentSportHomeAdapterClosure2x9(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function2<String, Int, Any?> {
    public override fun invoke(channelId: String, startTimestamp: Int) {
        val fragment = receiver as SportHomeFragment
        // Seconds since the epoch, compared against the telecast end timestamps.
        val now = (System.currentTimeMillis() / 1000).toInt()
        var telecast: DvrTelecast? = null
        val rows = fragment.lastFeed?.rows
        if (rows != null) {
            for (item in rows.asSequence().flatMap(SportHomeTelecastsSelector())) {
                val candidate = item as DvrTelecast
                // Telecasts that have not ended yet are matched by -1 instead of their start time
                val key = if (now < candidate.endTimestamp) -1 else candidate.startTimestamp
                // With now = 1000, a telecast ending at 1200 matches only startTimestamp -1, and
                // one that ended at 900 matches only its own start time.
                if (candidate.channelId == channelId && key == startTimestamp) {
                    telecast = candidate
                    break
                }
            }
        }
        if (telecast != null) {
            fragment.openSportTelecast(telecast, fragment.authManager)
        } else {
            // Also reached when lastFeed or its rows are null.
            fragment.openSportChannelPlayer(channelId, startTimestamp, fragment.authManager)
        }
    }
}
