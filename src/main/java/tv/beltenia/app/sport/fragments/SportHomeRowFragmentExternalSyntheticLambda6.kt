package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.SportHomeRow

class SportHomeRowFragmentExternalSyntheticLambda6(
    private final val row: SportHomeRow,
    private final val fragment: SportHomeRowFragment
) : Function2<String, Int, Unit> {
    override fun invoke(channelId: String, startTimestamp: Int) {
        // -1 marks a live telecast, so it falls back to the live telecast of the channel
        val telecast = row.telecasts.firstOrNull { it.channelId == channelId && it.startTimestamp == startTimestamp }
            ?: row.telecasts.firstOrNull { it.channelId == channelId && startTimestamp == -1 && it.isLive() }
        // Only when the row holds no such telecast does the channel player open at the given start
        // time.
        if (telecast != null) {
            fragment.openSportTelecast(telecast, fragment.authManager)
        } else {
            fragment.openSportChannelPlayer(channelId, startTimestamp, fragment.authManager)
        }
    }
}
