/*
 * Rebuilds where a viewer stopped in a serial: from() finds the episode whose id equals the
 * viewing stop's broadcastId and pairs it with its season name and position.
 */
package tv.beltenia.app.serials.models

data class ViewingState(
    val serialId: String,
    val seasonName: String,
    val episode: Episode,
    val position: Int,
) {

    /**
     * The episode counts as watched once the position reaches its end.
     */
    val isCompleted: Boolean
        get() = episode.duration > 0 && position >= episode.duration

    companion object {
        /**
         * Returns null when details, viewingStop or broadcastId is missing, or when no episode
         * matches; seasons and episodes are scanned in order and the first match wins.
         */
        fun from(details: SerialDetails?): ViewingState? {
            if (details == null ||
                details.viewingStop == null ||
                details.viewingStop!!.broadcastId == null
            ) {
                return null
            }
            details.seasons.forEach { season ->
                season.episodes.forEach { episode ->
                    if (episode.id == details.viewingStop!!.broadcastId) {
                        // The position comes from the matched episode, not from viewingStop.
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
