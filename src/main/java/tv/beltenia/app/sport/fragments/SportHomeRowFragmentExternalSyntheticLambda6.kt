package tv.beltenia.app.sport.fragments

import tv.beltenia.app.sport.models.SportHomeRow

class SportHomeRowFragmentExternalSyntheticLambda6(
    private final val row: SportHomeRow,
    private final val fragment: SportHomeRowFragment
) : Function2<String, Int, Unit> {
    override fun invoke(channelId: String, startTimestamp: Int) {
        // Falls back to any telecast of the channel when none starts at the given time
        val telecast = row.telecasts.firstOrNull { it.channelId == channelId && it.startTimestamp == startTimestamp }
            ?: row.telecasts.firstOrNull { it.channelId == channelId }
        // Only when the channel has no telecast in this row at all does the channel player open at
        // the given start time.
        if (telecast != null) {
            fragment.openSportTelecast(telecast, fragment.authManager)
        } else {
            fragment.openSportChannelPlayer(channelId, startTimestamp, fragment.authManager)
        }
    }
}
