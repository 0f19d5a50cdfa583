/*
 * Lightweight reference to a broadcast that keeps only its identifier.
 */
package tv.beltenia.app.player.models

data class SimpleBroadcastContent(
    val broadcastId: String,
) : SimpleContent()
