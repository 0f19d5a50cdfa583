package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.SportHomeRow

class SportHomeRowChannelClickHandler(
    private val appTab: SportHomeRow,
    private val fragment: SportHomeRowFragment,
) : (String, Int) -> Unit {
    /**
     * startTimestamp arrives as Int and is widened to Long to match telecast start times.
     */
    override fun invoke(channelId: String, startTimestamp: Int) {
        // Prefer the exact telecast; -1 marks a live telecast, so it falls back to the live
        // telecast of the channel
        val telecast = appTab.telecasts.firstOrNull {
            it.channelId == channelId && it.startTimestamp == startTimestamp
        }
            ?: appTab.telecasts.firstOrNull { it.channelId == channelId && startTimestamp == -1 && it.isLive() }
        // With no such telecast in this row, the channel player opens directly at the requested
        // start time.
        if (telecast != null) {
            fragment.openSportTelecast(telecast, fragment.authManager)
        } else {
            fragment.openSportChannelPlayer(
                channelId,
                startTimestamp,
                fragment.authManager,
            )
        }
    }
}
