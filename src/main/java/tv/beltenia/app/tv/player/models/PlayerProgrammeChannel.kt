/*
 * Pairs a channel with a category id, keyed by both ids.
 */
package tv.beltenia.app.tv.player.models

import tv.beltenia.app.channels.models.Channel

data class PlayerProgrammeChannel(
    val categoryId: String,
    val channel: Channel,
) {
    /**
     * Category "news" with channel id "7" gives "news:7".
     */
    val key: String
        get() = "${categoryId}:${channel.id}"
}
