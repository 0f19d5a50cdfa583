/*
 * Bundles a content description with the stream used to play it.
 */
package tv.beltenia.app.player.models

data class Media(
    val content: Content,
    val stream: Stream
)
