/*
 * Holds a content type plus optional thumbnail, title, subtitle, previous and next strings.
 */
package tv.beltenia.app.tv.player.views

data class ContentInfo(
    val type: ContentType,
    val thumbnail: String?,
    val title: String?,
    val subtitle: String?,
    val previous: String?,
    val next: String?,
)
