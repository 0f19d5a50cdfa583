/*
 * Lightweight reference to a channel: its identifier plus an integer timestamp.
 */
package tv.beltenia.app.player.models

data class SimpleChannelContent(
    val channelId: String,
    val timestamp: Int,
) : SimpleContent()
