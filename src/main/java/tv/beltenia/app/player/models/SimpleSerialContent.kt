/*
 * Lightweight reference to an episode, paired with the id of its serial.
 */
package tv.beltenia.app.player.models

data class SimpleSerialContent(
    val episodeId: String,
    val serialId: String,
) : SimpleContent()
