package tv.beltenia.app.serials.models

internal data class ViewingState(
    val serialId: String,
    val seasonName: String,
    val episode: Episode,
    val position: Int,
) {

    companion object {
        /**
         * Returns null when details, the viewing stop or its broadcastId is missing, or no episode
         * matches.
         */
        fun from(details: SerialDetails?): ViewingState? {
            if (details == null ||
                details.viewingStop == null ||
                details.viewingStop!!.broadcastId == null
            ) {
                return null
            }
            // First episode whose id equals broadcastId wins, scanning seasons then episodes in
            // order.
            details.seasons.forEach { season ->
                season.episodes.forEach { episode ->
                    if (episode.id == details.viewingStop!!.broadcastId) {
                        return ViewingState(
                            details.id, season.name, episode, episode.position
                        )
                    }
                }
            }
            return null
        }
    }
}
